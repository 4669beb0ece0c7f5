package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectInt extends GUIObject
{
	public GUIObjectInt(GXComponent control)
	{
		super(control);
	}
	public abstract int getValue();
}
