package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXAskObject
{
	public GUIObject getGUIObject()
	{
		return null;
	}
	public int getLength()
	{
		return 0;
	}
	public String getText()
	{
		return "";
	}
}
