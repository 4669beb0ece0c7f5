package com.genexus.ui;

import com.genexus.uifactory.IAdjustmentEvent;

/**
 * What a grid peer asks its grid while drawing: sizes, the data row shown on a screen row, the
 * row elements, conditional colours and the current-cell outline; and the moves of its scroll bar.
 */
public interface IGXSubfile
{
	int getRowHeight();
	int getVisibleRows();
	int getLeftBorderSize();
	int getWidthToCol(int col);
	/**
	 * Screen rows and data rows differ once the grid scrolls; getElementAt takes the data row.
	 */
	int getDataRow(int screenRow);
	GXSubfileElement getElementAt(int dataRow);
	void setConditionalColor(GUIObject control, GXSubfileElement element);
	boolean isCellSelectedAndNoaccepted(int dataRow, int col);
	boolean isTracking();
	/**
	 * Scroll-bar moves, coded as IAdjustmentEvent describes.
	 */
	void adjustmentValueChanged(IAdjustmentEvent e);
}
