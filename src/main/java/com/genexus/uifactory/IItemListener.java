/*
 * Callback that IItemCollection peers notify through addItemListener when their item state
 * changes.
 */
package com.genexus.uifactory;

public interface IItemListener
{
	void itemStateChanged(IItemEvent e);
}
