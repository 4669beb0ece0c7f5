/*
 * Press, type and release callbacks for a component's key events.
 */
package com.genexus.uifactory;

public interface IKeyListener
{
	void keyPressed(IKeyEvent e);
	void keyTyped(IKeyEvent e);
	void keyReleased(IKeyEvent e);
}
