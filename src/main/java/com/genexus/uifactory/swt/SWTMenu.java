package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * A drop-down menu of a menu bar: initialize(menuBar) puts its title on the bar, and its peer is
 * the drop-down Menu its items go into.
 */
public class SWTMenu implements IMenu
{
	private String caption;
	private Menu menu;

	public SWTMenu(String caption)
	{
		this.caption = caption;
	}

	public void initialize(Menu menuBar)
	{
		MenuItem title = new MenuItem(menuBar, SWT.CASCADE);
		title.setText(caption);
		// The drop-down belongs to the bar's shell; the cascade title links it to the bar. The
		// peer stays null until initialize.
		menu = new Menu(menuBar.getShell(), SWT.DROP_DOWN);
		title.setMenu(menu);
	}

	public Object getUIPeer()
	{
		return menu;
	}
}
