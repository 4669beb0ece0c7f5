/*
 * Lightweight component that holds an image loaded through the factory and paints it into the area
 * its panel gives it.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXImage;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Image drawn by its panel, stretched to its bounds. A file that cannot be found leaves the area
 * empty.
 */
public class SWTGXImage extends SWTLightweightComponent implements IGXImage
{
	private Image image;

	public SWTGXImage(GXPanel parent, String fileName, int x, int y, int width, int height)
	{
		super(x, y, width, height);
		SWTPanel panel = (SWTPanel)parent.getIPanel();
		setParent(panel);
		// May be null; paint then draws nothing.
		image = SWTUIFactory.getImage(fileName);
		// Adding the image to the panel is what gets it painted.
		panel.add(this);
		repaint();
	}

	public void paint(GC gc)
	{
		if (image == null || image.isDisposed())
			return;
		Rectangle area = getPaintRect();
		Rectangle size = image.getBounds();
		// The whole image is scaled to the area, so a 16x16 image in a 32x32 area is drawn at
		// double size.
		gc.drawImage(image, 0, 0, size.width, size.height, area.x, area.y, area.width, area.height);
	}

	public void dispose()
	{
		super.dispose();
		// The component disposes its image here.
		if (image != null)
			image.dispose();
		image = null;
	}
}
