package com.genexus.util;

import java.util.Date;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXSimpleDateFormat extends java.text.SimpleDateFormat
{
	public GXSimpleDateFormat(String pattern)
	{
		super(pattern);
	}
	public String gxFormat(Date d)
	{
		return format(d);
	}
}
