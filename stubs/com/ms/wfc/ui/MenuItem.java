// Stand-in for Microsoft WFC's com.ms.wfc.ui.MenuItem: a captioned entry, itself a menu of sub-items ("-" is a
// separator).
package com.ms.wfc.ui;

public class MenuItem extends Menu
{
	final String text;

	public MenuItem(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
