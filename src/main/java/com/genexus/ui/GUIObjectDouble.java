package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectDouble extends GUIObject
{
	public GUIObjectDouble(GXComponent control)
	{
		super(control);
	}
	public abstract double getValue();
}
