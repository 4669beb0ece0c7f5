// Stand-in for Microsoft WFC's com.ms.wfc.ui.ToolBar: docked at the top of its parent.
package com.ms.wfc.ui;

public class ToolBar extends Control
{
	public ToolBar()
	{
		dock = 1;
	}
}
