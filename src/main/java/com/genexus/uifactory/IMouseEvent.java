/*
 * Toolkit-neutral mouse event: position, click count, popup trigger, source and consumption.
 */
package com.genexus.uifactory;

public interface IMouseEvent
{
	boolean isPopupTrigger();
	int getX();
	int getY();
	void consume();
	boolean isConsumed();
	Object getSource();
	int getClickCount();
}
