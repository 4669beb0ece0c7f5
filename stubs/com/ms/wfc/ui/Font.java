// Stand-in for Microsoft WFC's com.ms.wfc.ui.Font: name, size in points, weight (700 bold) and styles, drawn with the
// nearest Java font at 96 dpi.
package com.ms.wfc.ui;

import java.awt.image.BufferedImage;

public class Font
{
	static final Font DEFAULT = new Font("MS Sans Serif", 8, 400, false, false, false);

	final String name;
	final float size;
	final int weight;
	final boolean italic, underline, strikeout;

	public Font(String name, float size, int weight, boolean italic, boolean underline, boolean strikeout)
	{
		this.name = name;
		this.size = size;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.strikeout = strikeout;
	}

	public String getName() { return name; }
	public float getSize() { return size; }
	public int getWeight() { return weight; }
	public boolean getItalic() { return italic; }
	public boolean getUnderline() { return underline; }
	public boolean getStrikeout() { return strikeout; }

	/** Average character width as Windows gives it: the width of 'x'. */
	public FontMetrics getFontMetrics()
	{
		java.awt.Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics metrics = new FontMetrics(g.getFontMetrics(toAwt()).charWidth('x'));
		g.dispose();
		return metrics;
	}

	java.awt.Font toAwt()
	{
		// Underline and strikeout are dropped, so drawn text lacks them, unlike WFC.
		return new java.awt.Font(name, (weight >= 700 ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0),
			Math.round(size * 96 / 72));
	}
}
