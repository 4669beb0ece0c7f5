// Stand-in for Microsoft WFC's com.ms.wfc.ui.ListBox: items and the selected one; up and down arrows move it.
package com.ms.wfc.ui;

import java.util.ArrayList;

public class ListBox extends Control
{
	final ArrayList<Object> items = new ArrayList<>();
	int selectedIndex = -1;

	public ListBox()
	{
		backColor = new Color(0xFFFFFF);
	}

	public void removeAll()
	{
		items.clear();
		selectedIndex = -1;
	}

	public int addItem(Object item)
	{
		items.add(item);
		return items.size() - 1;
	}

	public Object[] getItems() { return items.toArray(); }
	public Object getSelectedItem() { return selectedIndex < 0 ? null : items.get(selectedIndex); }

	/** An index out of the list clears the selection. */
	public void setSelectedIndex(int index)
	{
		selectedIndex = index >= 0 && index < items.size() ? index : -1;
	}

	void keyDefault(int keyData)
	{
		if (keyData == 40 && selectedIndex < items.size() - 1)
			selectedIndex++;
		else if (keyData == 38 && selectedIndex > 0)
			selectedIndex--;
	}
}
