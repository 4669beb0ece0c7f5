// Stand-in for Microsoft WFC's com.ms.wfc.ui.Color: a 0xRRGGBB colour.
package com.ms.wfc.ui;

public class Color
{
	final int rgb;

	public Color(int rgb)
	{
		this.rgb = rgb & 0xFFFFFF;
	}

	public int getRGB()
	{
		return rgb;
	}

	java.awt.Color toAwt()
	{
		return new java.awt.Color(rgb);
	}
}
