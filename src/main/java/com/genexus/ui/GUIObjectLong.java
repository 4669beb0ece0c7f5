/*
 * Wraps a value control so that its value reads as a long: getValue asks a combo box for its long
 * value and treats any other control as an edit field, and Clear sets 0L through the long setter.
 * getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control whose value is a long.
 */
public class GUIObjectLong extends GUIObject
{
	public GUIObjectLong(GXComponent control)
	{
		super(control);
	}

	public GUIObjectLong(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public long getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getLongValue();
		return ((GXEdit) control).getLongValue();
	}

	public void Clear()
	{
		control.setValue(0L);
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectLong(control);
	}
}
