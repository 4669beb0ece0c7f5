package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IComponent;
import com.ms.wfc.ui.Color;

/**
 * Rectangle painted by its panel; a text field lying on it takes its fill colour.
 */
public abstract class WFCGXRectangle implements IComponent
{
	protected Color fillColor;

	protected WFCGXRectangle(int fillColor)
	{
		// Fixed at construction; no setter exists here.
		this.fillColor = new Color(fillColor);
	}

	public Color getFillColor()
	{
		return fillColor;
	}
}
