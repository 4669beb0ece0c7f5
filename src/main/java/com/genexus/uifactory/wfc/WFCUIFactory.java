package com.genexus.uifactory.wfc;

import com.ms.wfc.ui.Bitmap;

import java.io.File;

/**
 * What the WFC controls take from their factory: the anchor of new fields and bitmaps by file name.
 */
public class WFCUIFactory
{
	/** ControlAnchor TOP | LEFT: fields keep their place when the form is resized. */
	public static int defaultAnchor = 5;

	/**
	 * The bitmap in the file, or null when there is no such file or it is not an image.
	 */
	public static Bitmap getImage(String fileName)
	{
		// isFile rules out missing paths and directories, so Bitmap is built only from an existing
		// regular file.
		if (fileName == null || !new File(fileName).isFile())
			return null;
		try
		{
			return new Bitmap(fileName);
		}
		catch (IllegalArgumentException e)
		{
			// Only IllegalArgumentException becomes null; any other failure reaches the caller.
			return null;
		}
	}
}
