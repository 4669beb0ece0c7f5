package com.genexus.uifactory.wfc;

import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPopupMenu;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.MenuItem;

import java.util.Vector;

/**
 * Context menu of a control: one native entry, named like the item, per added item ("-" for separators).
 */
public class WFCPopupMenu implements IPopupMenu
{
	private ContextMenu menu = new ContextMenu();
	private Vector names = new Vector();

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
		names.addElement(name);
		menu.add(new MenuItem(name));
	}

	public void removeItem(String name)
	{
		int index = names.indexOf(name);
		if (index >= 0)
		{
			names.removeElementAt(index);
			menu.remove(menu.getItems()[index]);
		}
	}
}
