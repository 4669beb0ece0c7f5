package com.genexus.ui;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GUIObjectString extends GUIObject
{
	public GUIObjectString(GXComponent control)
	{
		super(control);
	}
	public String getValue()
	{
		return control.getCaption();
	}
	public void Clear()
	{
	}
	public GUIObject getNewInstance(GXComponent component)
	{
		return new GUIObjectString(component);
	}
}
