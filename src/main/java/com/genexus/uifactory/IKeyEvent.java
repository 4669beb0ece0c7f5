/*
 * Toolkit-neutral key event: key data, modifier state, consumption, and moving focus forward or
 * back.
 */
package com.genexus.uifactory;

public interface IKeyEvent
{
	void consume();
	boolean isConsumed();
	void filterAltGr();
	char getKeyChar();
	int getKeyCode();
	Object getUIPeer();
	Object getSource();
	boolean isShiftDown();
	boolean isControlDown();
	void transferFocus();
	void transferPreviousFocus();
}
