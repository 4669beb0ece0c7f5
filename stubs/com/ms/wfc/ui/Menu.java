// Stand-in for Microsoft WFC's com.ms.wfc.ui.Menu: an ordered list of items.
package com.ms.wfc.ui;

import java.util.ArrayList;

public class Menu
{
	final ArrayList<MenuItem> items = new ArrayList<>();

	public void add(MenuItem item)
	{
		items.add(item);
	}

	public void remove(MenuItem item)
	{
		items.remove(item);
	}

	public MenuItem[] getItems()
	{
		return items.toArray(new MenuItem[0]);
	}
}
