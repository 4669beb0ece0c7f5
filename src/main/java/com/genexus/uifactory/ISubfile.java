package com.genexus.uifactory;

import java.awt.Rectangle;

/**
 * Grid peer: paints the grid, or the given area of it, draws bevels, fires its action listeners on
 * a double-click and reports focus and scroll-bar state.
 */
public interface ISubfile extends IComponent
{
	void paint();
	/**
	 * Repaints only the area r; paint() redraws the whole grid.
	 */
	void paintClipped(Rectangle r);
	void drawButtonBorder(Rectangle r, boolean in);
	void addActionListener(IActionListener l);
	void removeActionListener(IActionListener l);
	boolean canGetFocus();
	boolean canGetFocusVisible();
	boolean hasHorizontalScrollbar();
	boolean hasVerticalScrollbar();
}
