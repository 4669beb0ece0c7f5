// Stand-in for Microsoft WFC's com.ms.wfc.ui.FontMetrics.
package com.ms.wfc.ui;

public class FontMetrics
{
	public int averageWidth;

	FontMetrics(int averageWidth)
	{
		this.averageWidth = averageWidth;
	}
}
