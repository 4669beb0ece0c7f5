/*
 * Receives action events; GXWorkpanel hands each event's source to its actionEventDispatch.
 */
package com.genexus.uifactory;

public interface IActionListener
{
	void actionPerformed(IActionEvent e);
}
