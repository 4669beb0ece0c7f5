package com.genexus;

import java.util.Date;
import java.util.Locale;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class LocalUtil
{
	public Date dateOk1(String text, String picture)
	{
		return null;
	}
	public boolean dateOk(String text)
	{
		return false;
	}
	public String getTimeFormat()
	{
		return "HH:mm:ss";
	}
	public String pictureToDateFormat(String picture)
	{
		return picture;
	}
	public String getYear(String year)
	{
		return year;
	}
	public String yearTo4Digits(String text, String[] picture, Date date, int type)
	{
		return text;
	}
	public String ttoc(Date d)
	{
		return "";
	}
	public String dtoc(Date d)
	{
		return "";
	}
	public Locale getLocale()
	{
		return Locale.getDefault();
	}
}
