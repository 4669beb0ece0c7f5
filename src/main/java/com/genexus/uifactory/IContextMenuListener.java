package com.genexus.uifactory;

/**
 * Receives the context menu item chosen on a control ("CALENDAR", "BROWSE").
 */
public interface IContextMenuListener
{
	void contextItemDispatch(IComponent component, String itemName);
}
