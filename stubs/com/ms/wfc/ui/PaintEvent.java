// Stand-in for Microsoft WFC's com.ms.wfc.ui.PaintEvent.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class PaintEvent extends Event
{
	public Rectangle clipRect;
	public Graphics graphics;

	public PaintEvent(Graphics graphics, Rectangle clipRect)
	{
		this.graphics = graphics;
		this.clipRect = clipRect;
	}
}
