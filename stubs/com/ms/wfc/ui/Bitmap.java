// Stand-in for Microsoft WFC's com.ms.wfc.ui.Bitmap: an image read from a file.
package com.ms.wfc.ui;

import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class Bitmap extends Image
{
	public Bitmap(String file)
	{
		super(read(file));
	}

	private static java.awt.image.BufferedImage read(String file)
	{
		try
		{
			java.awt.image.BufferedImage image = ImageIO.read(new File(file));
			if (image == null)
				throw new IllegalArgumentException("not an image: " + file);
			return image;
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(file, e);
		}
	}

	public Point getSize()
	{
		return new Point(image.getWidth(), image.getHeight());
	}
}
