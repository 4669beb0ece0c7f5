/*
 * Callback told which source object's text changed.
 */
package com.genexus.uifactory;

public interface ITextChangedListener
{
	void onTextChanged(Object source);
}
