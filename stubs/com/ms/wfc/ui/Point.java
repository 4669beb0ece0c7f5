// Stand-in for Microsoft WFC's com.ms.wfc.ui.Point.
package com.ms.wfc.ui;

public class Point
{
	public int x;
	public int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
