package com.genexus;

import java.util.Date;
import java.util.TimeZone;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXutil
{
	public static TimeZone defaultTimeZone = TimeZone.getDefault();
	public static String left(String s, int n)
	{
		return s;
	}
	public static String ltrim(String s)
	{
		return s;
	}
	public static String rtrim(String s)
	{
		return s;
	}
	public static String padl(String s, int n, String fill)
	{
		return s;
	}
	public static String padr(String s, int n, String fill)
	{
		return s;
	}
	public static String replicate(char c, int n)
	{
		return "";
	}
	public static Date nullDate()
	{
		return null;
	}
	public static Date resetDate(Date d)
	{
		return d;
	}
}
