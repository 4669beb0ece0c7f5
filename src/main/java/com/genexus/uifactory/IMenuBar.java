/*
 * Toolkit-neutral menu bar that accepts menus, exposes its native peer and reports its client
 * height.
 */
package com.genexus.uifactory;

public interface IMenuBar
{

	public IMenu add(IMenu menu);

	public Object getUIPeer();

	int getClientHeight();

}
