/*
 * Click, enter, exit, press and release callbacks for a component's mouse events.
 */
package com.genexus.uifactory;

public interface IMouseListener
{
	void mouseClicked(IMouseEvent e);
	void mouseEntered(IMouseEvent e);
	void mouseExited(IMouseEvent e);
	void mousePressed(IMouseEvent e);
	void mouseReleased(IMouseEvent e);
}
