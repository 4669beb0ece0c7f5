/*
 * Peer contract for a label that also holds a value. It shows a caption or text, reads its value
 * back as byte, short, int, long, float, double, string, decimal or date, and exposes border,
 * font, visibility, back style, enabled state, cursor, tag and help id one attribute at a time.
 */
package com.genexus.uifactory;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Label peer. Border 0 none, 1 single, 2 3D, 3 sunken; setAutoresize(1) fits the text.
 */
public interface ILabel extends IComponent
{
	void setCaption(String caption);
	Object copy();
	void onFocusLost();
	void setWordwrap(boolean wordwrap);
	void setText(String text);
	String getText();
	/**
	 * The per-side border colours are RGB ints, which UIFactory.getColor packs as 0xRRGGBB; for
	 * example, getColor(255, 128, 0) gives 0xFF8000.
	 */
	void setLeftColor(int rgb);
	void setRightColor(int rgb);
	void setTopColor(int rgb);
	void setBottomColor(int rgb);
	void setBorder(int border);
	IComponent getIComponent();
	byte getByteValue();
	short getShortValue();
	int getIntValue();
	long getLongValue();
	float getFloatValue();
	double getDoubleValue();
	String getStringValue();
	BigDecimal getDecimalValue();
	Date getDateValue();
	/**
	 * The setValue overloads cover long, decimal, double, date and string values, the same kinds
	 * the typed getters above read back.
	 */
	void setValue(long value);
	void setValue(BigDecimal value);
	void setValue(double value);
	void setValue(Date value);
	void setValue(String value);
	void Clear();
	String getCaption();
	void setAutoresize(int autoresize);
	byte getAutoresize();
	void setGXEnabled(int enabled);
	byte getGXEnabled();
	/**
	 * The font setters take int flags while the getters return byte flags, the same 0/1 form IFont
	 * uses.
	 */
	void setFontBold(int bold);
	void setFontItalic(int italic);
	void setFontName(String name);
	void setFontUnderline(int underline);
	void setFontStrikethru(int strikethru);
	void setFontSize(int size);
	byte getFontBold();
	byte getFontItalic();
	String getFontName();
	byte getFontUnderline();
	byte getFontStrikethru();
	int getFontSize();
	/**
	 * There are two visibility setters: a boolean one, and an int one whose state getGXVisible
	 * reads back as a byte.
	 */
	void setVisible1(boolean visible);
	void setGXVisible(int visible);
	byte getGXVisible();
	byte getBackstyle();
	void setBackstyle(int backstyle);
	void setTag(String tag);
	String getTag();
	String getGXCursor();
	void setGXCursor(String cursor);
	void addActionListener(IActionListener l);
	void setHelpId(String helpId);
	String getHelpId();
}
