package com.genexus.uifactory.swt;

import org.eclipse.swt.graphics.Color;

/**
 * Border and grid colours shared by every SWT control; they are not in SWTUtil's table and live
 * until disposeColors().
 */
public class SWTColors
{
	/**
	 * These colours are created when the class is first used, so the display must exist by then.
	 */
	public static Color BLACK = new Color(SWTUIFactory.getDisplay(), 0, 0, 0);
	public static Color WHITE = new Color(SWTUIFactory.getDisplay(), 255, 255, 255);
	public static Color LIGHTGRAY = new Color(SWTUIFactory.getDisplay(), 192, 192, 192);
	public static Color GRAY = new Color(SWTUIFactory.getDisplay(), 128, 128, 128);

	public static void disposeColors()
	{
		BLACK.dispose();
		WHITE.dispose();
		LIGHTGRAY.dispose();
		GRAY.dispose();
	}
}
