package com.genexus.uifactory;

/**
 * Context menu of a control.
 */
public interface IPopupMenu
{
	void add(IMenuItem item);
	void add(com.genexus.ui.GXWorkpanel workpanel, IGXButton button, IMenuItem item);
	void addSeparator();
	/**
	 * Items are removed by name, not by their visible label.
	 */
	void removeItem(String name);
}
