package com.genexus.uifactory.swt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;

import org.eclipse.swt.graphics.Color;
import org.junit.jupiter.api.Test;

/** SWTUtil's shared colour and font tables, on GTK SWT: one entry per value, counted until the last release. */
class SWTUtilTest
{
	@Test
	void aColourIsSharedUntilItsLastHolderReleasesIt()
	{
		Color color = SWTUtil.getColor(0x123456);
		assertSame(color, SWTUtil.getColor(0xFF123456), "alpha bits are ignored: same entry");
		assertEquals(0x123456, SWTUtil.getRGB(color));
		SWTUtil.disposeColor(color);
		assertSame(color, SWTUtil.getColor(0x123456), "one holder left: still the same entry");
		SWTUtil.disposeColor(color);
		SWTUtil.disposeColor(color);
		assertNotSame(color, SWTUtil.getColor(0x123456), "released by every holder: entry removed");
	}

	@Test
	void aFontIsSharedUntilItsLastHolderReleasesIt()
	{
		org.eclipse.swt.graphics.Font font = SWTUtil.getFont("Sans", Font.BOLD, 10);
		assertSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
		assertNotSame(font, SWTUtil.getFont("Sans", Font.ITALIC, 10), "another style is another entry");
		SWTUtil.disposeFont(font);
		assertSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
		SWTUtil.disposeFont(font);
		SWTUtil.disposeFont(font);
		assertNotSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
		assertNotNull(SWTUtil.getFont("Sans", Font.PLAIN, 10, true, true), "GTK fonts carry no underline or strikeout: dropped");
	}
}
