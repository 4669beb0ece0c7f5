package com.genexus.ui;

/**
 * What a grid peer needs to draw a grid.
 */
public interface IGXSubfile
{
	int getRowHeight();
	int getVisibleRows();
	int getLeftBorderSize();
	int getWidthToCol(int col);
	int getDataRow(int screenRow);
	GXSubfileElement getElementAt(int row);
	void setConditionalColor(GUIObject control, GXSubfileElement element);
	boolean isCellSelectedAndNoaccepted(int row, int col);
	boolean isTracking();
}
