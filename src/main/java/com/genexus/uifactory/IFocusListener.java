/*
 * Callback pair told when a component gains or loses focus, each call receiving an IFocusEvent
 * with no data.
 */
package com.genexus.uifactory;

public interface IFocusListener
{
	void focusGained(IFocusEvent e);
	void focusLost(IFocusEvent e);
}
