/*
 * Lightweight rectangle painted by its panel with the GC it passes in. The constructor stores the
 * background and border colour, and paint fills the area and then draws the chosen border.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXRectangle;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Rectangle drawn by its panel: filled with its background unless that is Integer.MAX_VALUE
 * (transparent), and outlined as the labels are (0 none, 1 single line of the line width in the
 * border colour, 2 etched 3D, 3 sunken).
 */
public class SWTGXRectangle extends SWTLightweightComponent implements IGXRectangle
{
	public static final int BORDER_NONE = 0;
	public static final int BORDER_SINGLE = 1;
	public static final int BORDER_3D = 2;
	public static final int BORDER_SUNKEN = 3;

	private int lineWidth;
	private int borderStyle;

	public SWTGXRectangle(GXPanel parent, int lineWidth, int x, int y, int width, int height, int background, int borderColor, int borderStyle)
	{
		super(x, y, width, height);
		SWTPanel panel = (SWTPanel)parent.getIPanel();
		setParent(panel);
		this.lineWidth = lineWidth;
		this.borderStyle = borderStyle;
		setIBackground(background);
		setIForeground(borderColor);
		panel.add(this);
	}

	public void paint(GC gc)
	{
		Rectangle r = getPaintRect();
		// This is null when the background is transparent, so nothing is filled.
		Color fill = getBackColor();
		if (fill != null)
		{
			Color old = gc.getBackground();
			gc.setBackground(fill);
			gc.fillRectangle(r.x, r.y, r.width, r.height);
			// The GC's background is put back, so drawing after this one is unaffected.
			gc.setBackground(old);
		}
		int right = r.x + r.width - 1;
		int bottom = r.y + r.height - 1;
		switch (borderStyle)
		{
			case BORDER_SINGLE:
				gc.setForeground(getForeColor());
				gc.setLineWidth(lineWidth);
				// A wide line is centred on its path, so the outline is pulled in by half its
				// width. For example, a width of 4 moves it in by 2 on each side.
				int inset = lineWidth / 2;
				gc.drawRectangle(r.x + inset, r.y + inset, r.width - 1 - 2 * inset, r.height - 1 - 2 * inset);
				// Zero sets the GC back to its thinnest line.
				gc.setLineWidth(0);
				break;
			case BORDER_3D:
				gc.setForeground(SWTColors.GRAY);
				// In a 10x10 area at 0,0, gray outlines 0..8 and white draws an inner top-left
				// edge at 1 and an outer bottom and right edge at 9, which together look etched.
				gc.drawRectangle(r.x, r.y, r.width - 2, r.height - 2);
				gc.setForeground(SWTColors.WHITE);
				gc.drawLine(r.x + 1, r.y + 1, right - 2, r.y + 1);
				gc.drawLine(r.x + 1, r.y + 1, r.x + 1, bottom - 2);
				gc.drawLine(r.x, bottom, right, bottom);
				gc.drawLine(right, r.y, right, bottom);
				break;
			case BORDER_SUNKEN:
				// Gray on top and left with white on bottom and right looks pressed in. Style 0 or
				// any unknown value draws no border.
				gc.setForeground(SWTColors.GRAY);
				gc.drawLine(r.x, r.y, right, r.y);
				gc.drawLine(r.x, r.y, r.x, bottom);
				gc.setForeground(SWTColors.WHITE);
				gc.drawLine(r.x, bottom, right, bottom);
				gc.drawLine(right, r.y, right, bottom);
				break;
		}
	}
}
