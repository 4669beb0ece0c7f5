package com.genexus;

/**
 * Reads edit pictures: their date and time parts and their number pattern.
 */
public class PictureFormatter
{
	/** True when the text holds no digit, as the empty mask "  /  /    " does. */
	public static boolean isDateEmpty(String text)
	{
		// An empty text holds no digit, so it counts as an empty date.
		for (int i = 0; i < text.length(); i++)
			if (Character.isDigit(text.charAt(i)))
				return false;
		return true;
	}

	public static boolean isTimeInPicture(String picture)
	{
		return picture.indexOf(':') != -1;
	}

	public static boolean isDateInPicture(String picture)
	{
		// Any '/', '-' or '.' marks a date part, wherever it stands in the picture.
		return picture.indexOf('/') != -1 || picture.indexOf('-') != -1 || picture.indexOf('.') != -1;
	}

	/**
	 * The time part of a picture: what follows the date part and its blank, or all of a time-only
	 * picture. "99/99/9999 99:99:99" gives "99:99:99".
	 */
	public static String getTimePictureInPicture(String picture)
	{
		if (!isDateInPicture(picture))
			return picture;
		// A date picture with no blank has no time part and gives "".
		int blank = picture.indexOf(' ');
		return blank == -1 ? "" : picture.substring(blank + 1);
	}

	/**
	 * The DecimalFormat pattern of a numeric picture: '9' a digit always shown, 'Z' and '#' a digit
	 * shown when significant. "ZZ,ZZ9.99" gives "##,##0.00".
	 */
	public static String pictureToNumberFormat(String picture)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < picture.length(); i++)
		{
			char c = picture.charAt(i);
			switch (c)
			{
				case '9': sb.append('0'); break;
				case 'Z':
				case '#': sb.append('#'); break;
				case ',':
				case '.': sb.append(c); break;
				// Any other character, such as a sign or a literal, is left out of the pattern.
				default: break;
			}
		}
		return sb.toString();
	}
}
