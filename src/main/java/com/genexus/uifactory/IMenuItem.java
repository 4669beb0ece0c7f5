/*
 * Menu entry that has a name and fires action listeners.
 */
package com.genexus.uifactory;

public interface IMenuItem
{
	void addActionListener(IActionListener l);
	String getName();
}
