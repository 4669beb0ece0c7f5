package com.genexus.uifactory.swt;

import com.genexus.uifactory.IGraphics;

import org.eclipse.swt.graphics.GC;

/**
 * Drawing context of a grid cell: the SWT GC.
 */
public class SWTGraphics implements IGraphics
{
	private GC gc;

	public SWTGraphics(GC gc)
	{
		this.gc = gc;
	}

	public Object getUIPeer()
	{
		return gc;
	}
}
