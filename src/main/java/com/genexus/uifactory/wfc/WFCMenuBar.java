/*
 * Adapts the WFC main menu to IMenuBar: the bar is its own peer, and each added menu contributes
 * its underlying MenuItem.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMenuBar;
import com.ms.wfc.ui.MainMenu;
import com.ms.wfc.ui.MenuItem;

public class WFCMenuBar extends MainMenu implements IMenuBar
{
	public Object getUIPeer()
	{
		return(this);
	}

	public IMenu add(IMenu menu)
	{
		super.add((MenuItem)menu.getUIPeer());

		return(menu);
	}
	/**
	 * @see com.genexus.uifactory.IMenuBar#getClientHeight()
	 */
	public int getClientHeight()
	{
		// Reports a client height of 0 in all cases.
		return 0;
	}

}
