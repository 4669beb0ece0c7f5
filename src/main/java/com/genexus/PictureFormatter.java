package com.genexus;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class PictureFormatter
{
	public static boolean isDateEmpty(String text)
	{
		return false;
	}
	public static boolean isTimeInPicture(String picture)
	{
		return false;
	}
	public static boolean isDateInPicture(String picture)
	{
		return false;
	}
	public static String getTimePictureInPicture(String picture)
	{
		return picture;
	}
	public static String pictureToNumberFormat(String picture)
	{
		return picture;
	}
}
