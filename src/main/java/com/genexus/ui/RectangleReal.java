/*
 * Plain holder of four public ints, each set by the constructor in argument order.
 */
package com.genexus.ui;

/**
 * Original bounds of a control.
 */
public class RectangleReal
{
	public int x;
	public int y;
	public int width;
	public int height;
	public RectangleReal(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
