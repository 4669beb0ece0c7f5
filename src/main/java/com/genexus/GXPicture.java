package com.genexus;

/**
 * The characters of an edit picture.
 */
public class GXPicture
{
	/** Mask characters that stand for a typed character; every other character is a literal. */
	static final String EDITABLE = "9Z#X!AM";

	/** True for a literal of the mask, such as '/', ':' or ',', which is shown but not typed. */
	public static boolean isSeparator(char c)
	{
		// Case matters: 'X' is editable, 'x' a literal.
		return EDITABLE.indexOf(c) == -1;
	}
}
