/*
 * Push-button peer that fires action listeners and exposes its caption, tooltip, event firing and
 * underlying IComponent.
 */
package com.genexus.uifactory;

/**
 * Button peer; setGXVisible(non-zero) shows it.
 */
public interface IGXButton extends IComponent
{
	void addActionListener(IActionListener l);
	IComponent getIComponent();
	void setGXVisible(int visible);
	void setTooltip(String tooltip);
	void setFiresEvents(boolean fires);
	void setCaption(String caption);
}
