package com.genexus.ui;

import java.util.Date;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public abstract class GUIObjectDate extends GUIObject
{
	public GUIObjectDate(GXComponent control)
	{
		super(control);
	}
	public abstract Date getValue();
}
