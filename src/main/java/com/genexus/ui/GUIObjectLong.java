package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectLong extends GUIObject
{
	public GUIObjectLong(GXComponent control)
	{
		super(control);
	}
	public abstract long getValue();
}
