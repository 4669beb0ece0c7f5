package com.genexus.uifactory;

/**
 * A peer that follows the background of its parent; fillParentChanged re-reads it.
 */
public interface IFillParent
{
	void setFillParent(boolean fill);
	void fillParentChanged(IComponent parent);
}
