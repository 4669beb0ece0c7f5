package com.genexus.ui;

/**
 * Per-grid logic of a work panel: search condition of a row, conditional colours, a new empty row,
 * screen refresh, refresh before a reload and the automatic refresh after a load.
 */
public interface GXSubfileFlow
{
	boolean getSearch(GXSubfileElement element);
	void resetSubfileConditions();
	boolean isLoadAtStartup();
	/**
	 * Called per row element, so a control's colours can differ from row to row.
	 */
	void setConditionalColor(GUIObject control, GXSubfileElement element);
	GXSubfileElement getNewSubfileElement();
	void refreshScreen();
	void refresh();
	void autoRefresh(GXSubfile subfile, boolean loadedFirstTime);
}
