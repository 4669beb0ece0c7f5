package com.genexus;

/**
 * Data type codes of the fields of a form.
 */
public class GXTypeConstants
{
	public static final int NUMERIC		= 1;
	public static final int CHAR		= 2;
	public static final int DATE		= 3;
	public static final int DATETIME	= 4;
	public static final int VARCHAR		= 5;
	public static final int LONGVARCHAR	= 6;

	/** Types held in a java.util.Date. */
	public static boolean isJavaDate(int type)
	{
		return type == DATE || type == DATETIME;
	}

	/** The text types. */
	public static boolean isCharacter(int type)
	{
		return type == CHAR || type == VARCHAR || type == LONGVARCHAR;
	}
}
