/*
 * Wraps a value control so that its value reads as a double: getValue asks a combo box for its
 * double value and treats any other control as an edit field, and Clear sets 0.0 through the
 * double setter. getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control whose value is a double.
 */
public class GUIObjectDouble extends GUIObject
{
	public GUIObjectDouble(GXComponent control)
	{
		super(control);
	}

	public GUIObjectDouble(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public double getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getDoubleValue();
		return ((GXEdit) control).getDoubleValue();
	}

	public void Clear()
	{
		control.setValue(0.0);
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectDouble(control);
	}
}
