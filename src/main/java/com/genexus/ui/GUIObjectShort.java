package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectShort extends GUIObject
{
	public GUIObjectShort(GXComponent control)
	{
		super(control);
	}
	public abstract short getValue();
}
