package com.genexus.ui;

/**
 * Grid flow with search support.
 */
public abstract class GXSubfileFlowBase implements GXSubfileFlow
{
	public abstract boolean getSearch();
	public abstract void resetSearchConditions(boolean disableTimeout);
}
