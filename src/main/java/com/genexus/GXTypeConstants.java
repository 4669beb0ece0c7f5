package com.genexus;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXTypeConstants
{
	public static final int NUMERIC = 1;
	public static final int DATE = 3;
	public static final int DATETIME = 4;
	public static final int LONGVARCHAR = 5;
	public static boolean isJavaDate(int type)
	{
		return type == DATE || type == DATETIME;
	}
	public static boolean isCharacter(int type)
	{
		return type == LONGVARCHAR;
	}
}
