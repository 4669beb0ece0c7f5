/*
 * Declares a multi-document parent frame that can disable its close, maximize and minimize
 * controls, list and switch child windows, and focus objects by name.
 */
package com.genexus.uifactory;

public interface IMDIFrame
{
	void disableMDIClose();

	void disableMDIMaximizeButton();

	void disableMDIMinimizeButton();

	String[] listWindows();

	void switchWindow(String name, int position);

	void setEnabled(boolean enabled);

	boolean isObjectOpened(String objectName);

	boolean objectSetFocus(String objectName);

	int getWidth();

	int getHeight();

	short setMDIBitmap(String filename, int show);

	void setVisible(boolean state);

	boolean getVisible();

}
