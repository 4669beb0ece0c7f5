/*
 * Wraps a control so that its value reads as text: a combo box or an edit field gives its string
 * value, and any other control gives its caption. Clear stores the empty string through the string
 * setter, and getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control whose value is text.
 */
public class GUIObjectString extends GUIObject
{
	public GUIObjectString(GXComponent control)
	{
		super(control);
	}

	public GUIObjectString(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public String getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getStringValue();
		if (control instanceof GXEdit)
			return ((GXEdit) control).getStringValue();
		// Any other control (a grid's image cell): its caption
		return control.getCaption();
	}

	public void Clear()
	{
		control.setValue("");
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectString(control);
	}
}
