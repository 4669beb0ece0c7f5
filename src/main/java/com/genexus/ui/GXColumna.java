package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class GXColumna
{
	public GUIObject getPairComponent()
	{
		return null;
	}
	public void setPairComponent(GUIObject pair)
	{
	}
	public GUIObject getGUIObject()
	{
		return null;
	}
	public boolean isVisible()
	{
		return false;
	}
	public int getInternalWidth()
	{
		return 0;
	}
	public int getTitleBackColor()
	{
		return 0;
	}
	public int getTitleForeColor()
	{
		return 0;
	}
	public IFont getTitleFont()
	{
		return null;
	}
	public int getAlignment()
	{
		return 0;
	}
	public String getTitle()
	{
		return null;
	}
}
