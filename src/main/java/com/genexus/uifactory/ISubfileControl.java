package com.genexus.uifactory;

/**
 * Cell control that draws its value into a grid cell at (x, y, width, height).
 */
public interface ISubfileControl
{
	/**
	 * Draws into the grid's graphics inside the given cell bounds, not into a widget of its own.
	 */
	void drawValue(IGraphics g, int x, int y, int width, int height);
}
