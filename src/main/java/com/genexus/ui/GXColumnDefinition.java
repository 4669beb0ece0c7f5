package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * Description of one grid column, as a window builds it: the control of the column, its title,
 * width, alignment (0 left, otherwise right), title colours (0xRRGGBB) and font, and visibility.
 */
public class GXColumnDefinition
{
	/**
	 * GXColumna reads these fields directly on every call, so changing one after the grid is built
	 * changes the running column.
	 */
	GUIObject control;
	String title;
	int width;
	int alignment;
	int titleBackColor;
	int titleForeColor;
	IFont titleFont;
	boolean visible;

	public GXColumnDefinition(GUIObject control, String title, int width, int alignment,
			int titleBackColor, int titleForeColor, IFont titleFont, boolean visible)
	{
		this.control = control;
		this.title = title;
		this.width = width;
		this.alignment = alignment;
		this.titleBackColor = titleBackColor;
		this.titleForeColor = titleForeColor;
		this.titleFont = titleFont;
		this.visible = visible;
	}
}
