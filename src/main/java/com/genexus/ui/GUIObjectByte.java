package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectByte extends GUIObject
{
	public GUIObjectByte(GXComponent control)
	{
		super(control);
	}
	public abstract byte getValue();
}
