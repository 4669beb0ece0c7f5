/*
 * Pointer motion callback, kept separate from IMouseListener's click and button callbacks.
 */
package com.genexus.uifactory;

public interface IMouseMoveListener
{
	void mouseMoved(IMouseEvent e);
}
