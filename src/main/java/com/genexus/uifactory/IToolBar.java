/*
 * Window toolbar with visibility and a client height; it is handed to IFrame.setToolBar.
 */
package com.genexus.uifactory;

public interface IToolBar
{
	Object getUIPeer();
	boolean getVisible();
	void setVisible(boolean visible);
	int getClientHeight();
}
