// Stand-in for Microsoft WFC's com.ms.wfc.ui.Screen: the primary screen's working area, read from the display when
// there is one (1024 x 768 without).
package com.ms.wfc.ui;

import java.awt.GraphicsEnvironment;

public class Screen
{
	public Rectangle workingArea;

	public static Screen getPrimary()
	{
		Screen screen = new Screen();
		java.awt.Rectangle r = GraphicsEnvironment.isHeadless() ? new java.awt.Rectangle(0, 0, 1024, 768)
			: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		screen.workingArea = new Rectangle(r.x, r.y, r.width, r.height);
		return screen;
	}
}
