package com.genexus.uifactory;

/**
 * Grid peer.
 */
public interface ISubfile extends IComponent
{
	void paint();
	void paintClipped(java.awt.Rectangle r);
	void drawButtonBorder(java.awt.Rectangle r, boolean pressed);
	void addActionListener(IActionListener l);
	void removeActionListener(IActionListener l);
	boolean canGetFocus();
	boolean canGetFocusVisible();
	boolean hasHorizontalScrollbar();
	boolean hasVerticalScrollbar();
}
