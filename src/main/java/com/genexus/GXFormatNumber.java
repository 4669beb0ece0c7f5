package com.genexus;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXFormatNumber
{
	public static String FormatNumber(String value, String picture, char decimalSeparator, char groupingSeparator)
	{
		return value;
	}
}
