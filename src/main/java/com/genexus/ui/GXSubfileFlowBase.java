package com.genexus.ui;

/**
 * Flow of a grid with search conditions: getSearch() tells whether any condition is set,
 * resetSearchConditions clears them once they have been applied.
 */
public abstract class GXSubfileFlowBase implements GXSubfileFlow
{
	/**
	 * Overloads the per-row getSearch(element) of GXSubfileFlow; this one takes no row.
	 */
	public abstract boolean getSearch();
	public abstract void resetSearchConditions(boolean disableTimeout);
}
