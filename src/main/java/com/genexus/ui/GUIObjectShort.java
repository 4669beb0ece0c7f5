/*
 * Wraps a value control so that its value reads as a short: getValue asks a combo box for its
 * short value and treats any other control as an edit field, and Clear sets zero through the long
 * setter. getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control whose value is a short.
 */
public class GUIObjectShort extends GUIObject
{
	public GUIObjectShort(GXComponent control)
	{
		super(control);
	}

	public GUIObjectShort(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public short getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getShortValue();
		return ((GXEdit) control).getShortValue();
	}

	public void Clear()
	{
		control.setValue(0L);
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectShort(control);
	}
}
