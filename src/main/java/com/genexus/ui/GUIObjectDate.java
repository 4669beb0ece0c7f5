/*
 * Wraps a value control so that its value reads as a Date: getValue asks a combo box for its date
 * and treats any other control as an edit field. Clear stores GXutil.nullDate(), the empty date,
 * rather than null, and getNewInstance wraps another control the same way.
 */
package com.genexus.ui;

import com.genexus.GXutil;
import com.genexus.uifactory.IFont;

import java.util.Date;

/**
 * A control whose value is a date (the empty date when cleared).
 */
public class GUIObjectDate extends GUIObject
{
	public GUIObjectDate(GXComponent control)
	{
		super(control);
	}

	public GUIObjectDate(GXComponent control, GXPanel panel, int left, int top, int width, int height, int background, int foreground, IFont font, boolean enabled, String cursor)
	{
		super(control, panel, left, top, width, height, background, foreground, font, enabled, cursor);
	}

	public Date getValue()
	{
		if (control instanceof GXComboBox)
			return ((GXComboBox) control).getDateValue();
		return ((GXEdit) control).getDateValue();
	}

	public void Clear()
	{
		control.setValue(GXutil.nullDate());
	}

	public GUIObject getNewInstance(GXComponent control)
	{
		return new GUIObjectDate(control);
	}
}
