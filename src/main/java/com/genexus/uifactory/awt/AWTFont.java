package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFont;

import java.awt.Font;
import java.awt.font.TextAttribute;

/**
 * IFont over an AWT Font. Underline and strikethrough are attributes of the Font itself, so a
 * component given this font draws them.
 */
public class AWTFont implements IFont
{
	private Font font;

	public AWTFont(Font font)
	{
		this.font = font;
	}

	public Object getUIPeer()
	{
		return font;
	}

	public String getName()
	{
		return font.getName();
	}

	public int getGXSize()
	{
		// Font sizes are whole points, so a fractional size set through TextAttribute.SIZE reads
		// back rounded.
		return font.getSize();
	}

	public byte getGXBold()
	{
		return font.isBold() ? (byte)1 : (byte)0;
	}

	public byte getGXItalic()
	{
		return font.isItalic() ? (byte)1 : (byte)0;
	}

	public byte getGXUnderline()
	{
		// Only UNDERLINE_ON counts as 1; a font built without the attribute reads 0.
		return TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE)) ? (byte)1 : (byte)0;
	}

	public byte getGXStrikethru()
	{
		return TextAttribute.STRIKETHROUGH_ON.equals(font.getAttributes().get(TextAttribute.STRIKETHROUGH)) ? (byte)1 : (byte)0;
	}

	/**
	 * An AWT font holds no native resource: the wrapper only lets go of it. A component it was
	 * applied to keeps the Font.
	 */
	public void disposePeer()
	{
		// Any later getter on this wrapper then throws a NullPointerException.
		font = null;
	}
}
