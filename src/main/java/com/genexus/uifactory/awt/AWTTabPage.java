/*
 * Exposes a panel's AWT peer as a tab page. It holds a title, a size and a begin/end pair that
 * package code sets, and mirrors an int visibility flag onto the AWT panel.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabPage;

import java.awt.Panel;

public class AWTTabPage implements ITabPage {

	GXPanel panel;
	String name;
	int width;
	int height;
	int begin;
	int end;
	Panel awtPanel;

	AWTTabPage(GXPanel panel, String name, int width, int height)
	{
		this.panel = panel;
		this.name = name;
		this.width = width;
		this.height = height;
		// The peer is captured once and must be an AWT Panel, or the cast throws
		// ClassCastException.
		awtPanel = (Panel) panel.getIPanel().getUIPeer();
	}

	String getName()
	{
		return name;
	}

	public String getTitle()
	{
		// getTitle and getName read the same field, so setTitle also changes getName.
		return name;
	}

	public void setTitle(String title)
	{
		name = title;
	}

	int getEnd()
	{
		return end;
	}

	void setBegin(int begin)
	{
		this.begin = begin;
	}

	void setEnd(int end)
	{
		this.end = end;
	}

	int getBegin()
	{
		return begin;
	}

	public void setVisible(int value)
	{
		// Any nonzero value shows the panel, and the raw value is kept, so setVisible(2) makes
		// getVisible return 2.
		awtPanel.setVisible(value != 0);
		visible = value;
	}
	
	public int getVisible()
	{
		return visible;
	}

	private int visible;

	public Object getUIPeer() {return awtPanel;}

}
