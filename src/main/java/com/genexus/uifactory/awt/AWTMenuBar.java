/*
 * Adapts an AWT MenuBar. Menus are added through their AWT peers, and the client height is 19 when
 * NativeFunctions reports either checked runtime and 0 otherwise.
 */
package com.genexus.uifactory.awt;

import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMenuBar;

import java.awt.Menu;
import java.awt.MenuBar;

public class AWTMenuBar extends MenuBar implements IMenuBar {

	public int getClientHeight()
	{
		if (NativeFunctions.isMicrosoft() || NativeFunctions.isNetscape())
		{
			return 19;
		}
		else
		{
			return 0;
		}
	}

	public IMenu add(IMenu menu)
	{
		// The menu's peer must be an AWT Menu, or the cast throws ClassCastException.
		add((Menu) menu.getUIPeer());
		return menu;
	}

	public Object getUIPeer() {return this;}

}
