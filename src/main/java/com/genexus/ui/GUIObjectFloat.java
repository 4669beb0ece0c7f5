/*
 * Wraps a value control so that its value reads as a float: getValue asks a combo box for its
 * float value and treats any other control as an edit field. Clear sets 0.0 through the double
 * setter, and getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control whose value is a float.
 */
public class GUIObjectFloat extends GUIObject
{
	public GUIObjectFloat(GXComponent control)
	{
		super(control);
	}

	public GUIObjectFloat(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public float getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getFloatValue();
		return ((GXEdit) control).getFloatValue();
	}

	public void Clear()
	{
		control.setValue(0.0);
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectFloat(control);
	}
}
