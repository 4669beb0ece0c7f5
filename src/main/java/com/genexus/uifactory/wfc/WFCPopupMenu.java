/*
 * Mirrors the generic popup-menu calls onto one WFC ContextMenu attached to the control at
 * construction: adds append a MenuItem labelled with the name, and removal searches the current
 * entries by their text.
 */
package com.genexus.uifactory.wfc;

import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPopupMenu;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.MenuItem;

/**
 * Context menu of a control: one native entry, named like the item, per added item ("-" for separators).
 */
public class WFCPopupMenu implements IPopupMenu
{
	private ContextMenu menu = new ContextMenu();

	public WFCPopupMenu(Control control)
	{
		control.setContextMenu(menu);
	}

	public void add(IMenuItem item)
	{
		add(item.getName());
	}

	public void add(GXWorkpanel workpanel, IGXButton button, IMenuItem item)
	{
		add(item.getName());
	}

	public void addSeparator()
	{
		add("-");
	}

	private void add(String name)
	{
		menu.add(new MenuItem(name));
	}

	public void removeItem(String name)
	{
		MenuItem[] items = menu.getItems();
		// Only the first entry whose text equals name is removed; with no match the menu is left
		// unchanged.
		for (int i = 0; i < items.length; i++)
			if (name.equals(items[i].getText()))
			{
				menu.remove(items[i]);
				return;
			}
	}
}
