// Stand-in for Microsoft WFC's com.ms.wfc.ui.MouseEvent: button LEFT 0x100000, RIGHT 0x200000.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class MouseEvent extends Event
{
	public static final int LEFT = 0x100000, RIGHT = 0x200000;

	public int button;
	public int clicks;
	public int x;
	public int y;
	public int delta;

	public MouseEvent(int button, int clicks, int x, int y, int delta)
	{
		this.button = button;
		this.clicks = clicks;
		this.x = x;
		this.y = y;
		this.delta = delta;
	}
}
