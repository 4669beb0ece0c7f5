package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IFont;
import com.ms.wfc.ui.Font;

/**
 * IFont over a WFC font; styles read as 0/1 flags, bold from a weight of 700 up.
 */
public class WFCFont implements IFont
{
	private Font font;

	public WFCFont(Font font)
	{
		this.font = font;
	}

	public Object getUIPeer()
	{
		return font;
	}

	/**
	 * Controls keep their own reference to the font, so releasing only drops this wrapper's one.
	 */
	public void disposePeer()
	{
		// After this call, every getter here throws, because each one reads the font.
		font = null;
	}

	public String getName()
	{
		return font.getName();
	}

	public int getGXSize()
	{
		// Math.round rounds half up, so 10.5 points gives 11.
		return Math.round(font.getSize());
	}

	public byte getGXBold()
	{
		// A weight of 700 reads as bold and 600 does not.
		return (byte) (font.getWeight() >= 700 ? 1 : 0);
	}

	public byte getGXItalic()
	{
		return (byte) (font.getItalic() ? 1 : 0);
	}

	public byte getGXUnderline()
	{
		return (byte) (font.getUnderline() ? 1 : 0);
	}

	public byte getGXStrikethru()
	{
		return (byte) (font.getStrikeout() ? 1 : 0);
	}
}
