package com.genexus.ui;

/**
 * Entry of a FocusManager list.
 */
public interface IFocusableControl
{
	boolean isFocusTraversable();
	void setFocusTraversable(boolean traversable);
}
