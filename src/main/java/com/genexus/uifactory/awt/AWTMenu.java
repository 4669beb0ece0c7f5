package com.genexus.uifactory.awt;

import com.genexus.uifactory.IMenu;

import java.awt.Menu;

/**
 * A menu for an AWTMenuBar; it is its own AWT peer.
 */
public class AWTMenu extends Menu implements IMenu
{
	/**
	 * The label is the menu's visible title, as for java.awt.Menu.
	 */
	public AWTMenu(String label)
	{
		super(label);
	}

	public Object getUIPeer()
	{
		return this;
	}
}
