// Stand-in for Microsoft WFC's com.ms.wfc.ui.Graphics: draws on an in-memory surface. fill uses the brush given
// when the graphics was made; drawString takes DrawText flags (1 centre, 2 right, 2048 no '&' prefix).
package com.ms.wfc.ui;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;

public class Graphics
{
	final Graphics2D g;
	final Color brush;
	Color textColor = new Color(0);
	Font font = Font.DEFAULT;

	public Graphics(BufferedImage surface, Color brush)
	{
		this.g = surface.createGraphics();
		this.brush = brush;
	}

	public void setClip(Rectangle r)
	{
		g.setClip(r.x, r.y, r.width, r.height);
	}

	public void drawImage(Image image, Rectangle r, boolean stretch)
	{
		if (stretch)
			g.drawImage(image.image, r.x, r.y, r.width, r.height, null);
		else
			g.drawImage(image.image, r.x, r.y, null);
	}

	public void drawImage(Image image, int x, int y)
	{
		g.drawImage(image.image, x, y, null);
	}

	public void fill(int x, int y, int width, int height)
	{
		g.setColor(brush.toAwt());
		g.fillRect(x, y, width, height);
	}

	public void setTextColor(Color color)
	{
		textColor = color;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public void drawString(String s, Rectangle r, int flags)
	{
		if ((flags & 2048) == 0)
			s = s.replaceAll("&(.)", "$1");
		g.setFont(font.toAwt());
		g.setColor(textColor.toAwt());
		java.awt.FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(s);
		int x = (flags & 2) != 0 ? r.x + r.width - width : (flags & 1) != 0 ? r.x + (r.width - width) / 2 : r.x;
		Shape clip = g.getClip();
		g.clipRect(r.x, r.y, r.width, r.height);
		g.drawString(s, x, r.y + fm.getAscent());
		g.setClip(clip);
	}
}
