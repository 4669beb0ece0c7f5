package com.genexus;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class GXutil
{
	/**
	 * Public and read on each call: changing it moves nullDate, so dates made before no longer
	 * equal a new nullDate.
	 */
	public static TimeZone defaultTimeZone = TimeZone.getDefault();

	/** The first len characters of s, or all of s when it is shorter. */
	public static String left(String s, int len)
	{
		// A negative len gives "" rather than an exception.
		if (len <= 0)
			return "";
		return s.length() <= len ? s : s.substring(0, len);
	}

	public static String ltrim(String s)
	{
		int i = 0;
		// Only blanks are removed, not tabs; rtrim likewise.
		while (i < s.length() && s.charAt(i) == ' ')
			i++;
		return s.substring(i);
	}

	public static String rtrim(String s)
	{
		int i = s.length();
		while (i > 0 && s.charAt(i - 1) == ' ')
			i--;
		return s.substring(0, i);
	}

	/** s filled on the left with fill up to len characters; a longer s is cut to its first len. */
	public static String padl(String s, int len, String fill)
	{
		if (s.length() >= len)
			return left(s, len);
		StringBuffer sb = new StringBuffer();
		while (sb.length() + s.length() < len)
			sb.append(fill);
		// A longer fill is repeated and cut: padl("7", 4, "ab") gives "aba7".
		return sb.substring(0, len - s.length()) + s;
	}

	/** s filled on the right with fill up to len characters; a longer s is cut to its first len. */
	public static String padr(String s, int len, String fill)
	{
		if (s.length() >= len)
			return left(s, len);
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < len)
			sb.append(fill);
		// padr("7", 4, "ab") gives "7aba".
		return sb.substring(0, len);
	}

	public static String replicate(char c, int times)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < times; i++)
			sb.append(c);
		return sb.toString();
	}

	/** The empty date: January 1st of year 1, midnight, in the default time zone. */
	public static Date nullDate()
	{
		GregorianCalendar cal = new GregorianCalendar(defaultTimeZone);
		// clear() zeroes the milliseconds; without it two nullDate results would not compare
		// equal.
		cal.clear();
		cal.set(1, Calendar.JANUARY, 1, 0, 0, 0);
		return cal.getTime();
	}

	/** The same time of day on the day of the empty date, as time-only values are held. */
	public static Date resetDate(Date date)
	{
		GregorianCalendar cal = new GregorianCalendar(defaultTimeZone);
		cal.setTime(date);
		GregorianCalendar result = new GregorianCalendar(defaultTimeZone);
		result.setTime(nullDate());
		// The milliseconds of date are dropped; they stay zero from nullDate.
		result.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
		result.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		result.set(Calendar.SECOND, cal.get(Calendar.SECOND));
		return result.getTime();
	}
}
