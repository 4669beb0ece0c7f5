package com.genexus.uifactory.swt;

import com.genexus.uifactory.IGraphics;

import org.eclipse.swt.graphics.GC;

/**
 * An SWT GC as an IGraphics.
 */
public class SWTGraphics implements IGraphics
{
	private final GC gc;

	public SWTGraphics(GC gc)
	{
		this.gc = gc;
	}
	public Object getUIPeer()
	{
		return gc;
	}
}
