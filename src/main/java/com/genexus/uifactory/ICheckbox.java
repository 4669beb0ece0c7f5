/*
 * Checkbox peer whose one member registers listeners for its item events.
 */
package com.genexus.uifactory;

public interface ICheckbox
{
	void addItemListener(IItemListener l);
}
