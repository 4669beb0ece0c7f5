// Stand-in for Microsoft WFC's com.ms.wfc.ui.Image: pixels in memory.
package com.ms.wfc.ui;

import java.awt.image.BufferedImage;

public class Image
{
	final BufferedImage image;

	Image(BufferedImage image)
	{
		this.image = image;
	}
}
