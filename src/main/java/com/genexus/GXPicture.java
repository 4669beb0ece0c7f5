package com.genexus;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXPicture
{
	public static boolean isSeparator(char c)
	{
		return false;
	}
}
