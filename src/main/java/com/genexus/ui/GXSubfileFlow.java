package com.genexus.ui;

/**
 * Per-grid logic of a work panel.
 */
public interface GXSubfileFlow
{
	boolean getSearch(GXSubfileElement element);
	void resetSubfileConditions();
	boolean isLoadAtStartup();
	void setConditionalColor(GUIObject control, GXSubfileElement element);
	GXSubfileElement getNewSubfileElement();
	void refreshScreen();
	void refresh();
	void autoRefresh(GXSubfile subfile, boolean force);
}
