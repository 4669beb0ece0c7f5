package com.genexus.uifactory;

/**
 * Menu added to an IMenuBar.
 */
public interface IMenu
{
	/**
	 * Returns the toolkit's menu object; AWTMenu answers with itself.
	 */
	Object getUIPeer();
}
