package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectFloat extends GUIObject
{
	public GUIObjectFloat(GXComponent control)
	{
		super(control);
	}
	public abstract float getValue();
}
