/*
 * Component that can supply its own context menu as an IPopupMenu.
 */
package com.genexus.uifactory;

public interface IPopupMenuable
{
	IPopupMenu getPopupMenu();
}
