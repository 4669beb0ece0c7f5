package com.genexus.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A SimpleDateFormat for the text of date fields; the AM/PM marker is always "AM" or "PM", as the
 * edit masks take it.
 */
public class GXSimpleDateFormat extends SimpleDateFormat
{
	public GXSimpleDateFormat(String pattern)
	{
		// Locale.US fixes the AM/PM markers and month names whatever the default locale is.
		super(pattern, Locale.US);
	}

	/** The text shown for a date. */
	public String gxFormat(Date date)
	{
		return format(date);
	}
}
