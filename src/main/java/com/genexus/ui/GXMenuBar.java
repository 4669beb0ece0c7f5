package com.genexus.ui;

import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.UIFactory;

/**
 * Menu bar of a work panel's window, over the toolkit's menu bar.
 */
public class GXMenuBar
{
	private IMenuBar menuBar;

	/** The work panel's window must exist. */
	public GXMenuBar(GXWorkpanel workpanel)
	{
		// The toolkit bar is fetched once, here, for this work panel.
		menuBar = UIFactory.getMenuBar(workpanel);
	}

	public IMenuBar getIMenuBar()
	{
		return menuBar;
	}

	/** Height the bar takes from the window, added to the form height. */
	public int getClientHeight()
	{
		return menuBar.getClientHeight();
	}
}
