package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFont;

import java.awt.Font;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * A font taken from SWTUtil's shared table. Each SWTFont holds one reference to its table entry
 * until disposePeer(); a copy made with SWTFont(IFont) holds a reference of its own.
 */
public class SWTFont implements IFont
{
	private org.eclipse.swt.graphics.Font font;
	private String name;
	private int style;
	private int size;
	private boolean underline;
	private boolean strikethru;

	public SWTFont(String name, int style, int size)
	{
		this(name, style, size, false, false);
	}

	public SWTFont(String name, int style, int size, boolean underline, boolean strikethru)
	{
		this.name = name;
		this.style = style;
		this.size = size;
		this.underline = underline;
		this.strikethru = strikethru;
		// getFont takes strikethrough before underline, the reverse of this constructor.
		font = SWTUtil.getFont(name, style, size, strikethru, underline);
	}

	public SWTFont(IFont font)
	{
		// Any non-zero GX flag sets the matching AWT style bit; the copy takes its own table
		// reference.
		this(font.getName(), (font.getGXBold() != 0 ? Font.BOLD : 0) | (font.getGXItalic() != 0 ? Font.ITALIC : 0), font.getGXSize(), font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	/**
	 * An IFont describing an SWT font (for instance a control's default font).
	 */
	public static SWTFont from(org.eclipse.swt.graphics.Font swtFont)
	{
		// Only the first FontData is read; underline and strikethrough come out false.
		FontData data = swtFont.getFontData()[0];
		int style = ((data.getStyle() & SWT.BOLD) != 0 ? Font.BOLD : 0) | ((data.getStyle() & SWT.ITALIC) != 0 ? Font.ITALIC : 0);
		return new SWTFont(data.getName(), style, data.getHeight());
	}

	public Object getUIPeer()
	{
		return font;
	}

	public String getName()
	{
		return name;
	}

	public int getGXSize()
	{
		return size;
	}

	public int getStyle()
	{
		return style;
	}

	public byte getGXBold()
	{
		return (style & Font.BOLD) != 0 ? (byte)1 : (byte)0;
	}

	public byte getGXItalic()
	{
		return (style & Font.ITALIC) != 0 ? (byte)1 : (byte)0;
	}

	public byte getGXUnderline()
	{
		return underline ? (byte)1 : (byte)0;
	}

	public byte getGXStrikethru()
	{
		return strikethru ? (byte)1 : (byte)0;
	}

	public void disposePeer()
	{
		if (font != null)
			SWTUtil.disposeFont(font);
		// Clearing the field keeps a second disposePeer from releasing the entry again.
		font = null;
	}
}
