package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ISubfileControl;

/**
 * Image cell of a grid (issue 5 gives it its behaviour).
 */
public abstract class SWTSubfileImage extends SWTComponentBase implements ISubfileControl
{
	public SWTSubfileImage(GXPanel parent, int x, int y, int width, int height)
	{
		super(parent, x, y, width, height);
	}
}
