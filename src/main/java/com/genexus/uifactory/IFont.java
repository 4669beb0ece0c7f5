package com.genexus.uifactory;

/**
 * Font: name, size, 0/1 style flags and the native peer. disposePeer() releases the peer once it has been applied.
 */
public interface IFont
{
	/**
	 * Call last: AWTFont drops its Font here, so later getters have nothing to read.
	 */
	void disposePeer();
	byte getGXBold();
	byte getGXItalic();
	byte getGXUnderline();
	byte getGXStrikethru();
	int getGXSize();
	String getName();
	Object getUIPeer();
}
