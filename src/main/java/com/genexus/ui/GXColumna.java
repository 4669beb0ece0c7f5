package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * Runtime column of a grid, made from its GXColumnDefinition. The pair component is the copy of
 * the column's control that the grid peer uses to draw every row of the column.
 */
public class GXColumna
{
	/**
	 * The definition is kept rather than copied, so every getter reads its current values.
	 */
	private final GXColumnDefinition def;
	/**
	 * Null until set. GXSubfileBase hides it right after building the peer, so the peer must set
	 * it by then.
	 */
	private GUIObject pairComponent;

	public GXColumna(GXColumnDefinition def)
	{
		this.def = def;
	}
	public GUIObject getPairComponent()
	{
		return pairComponent;
	}
	public void setPairComponent(GUIObject pair)
	{
		pairComponent = pair;
	}
	public GUIObject getGUIObject()
	{
		return def.control;
	}
	public boolean isVisible()
	{
		return def.visible;
	}
	public int getInternalWidth()
	{
		return def.width;
	}
	public int getTitleBackColor()
	{
		return def.titleBackColor;
	}
	public int getTitleForeColor()
	{
		return def.titleForeColor;
	}
	public IFont getTitleFont()
	{
		return def.titleFont;
	}
	public int getAlignment()
	{
		return def.alignment;
	}
	public String getTitle()
	{
		return def.title;
	}
}
