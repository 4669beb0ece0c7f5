package com.genexus.uifactory;

/**
 * Vertical scroll bar of a grid: the value is the top line, the visible amount the rows on screen,
 * the block increment the page step.
 */
public interface IScrollbar
{
	int getValue();
	int getBlockIncrement();
	void setBlockIncrement(int increment);
	/**
	 * Sets the top line, the visible rows and the range in one call; the block increment is set
	 * separately.
	 */
	void setValues(int value, int visible, int minimum, int maximum);
	void setVisible(boolean visible);
}
