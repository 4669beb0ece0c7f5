package com.genexus.uifactory;

/**
 * Combo box peer.
 */
public interface IChoice extends IItemCollection
{
	String getText();
	void setGXStyle(int style);
}
