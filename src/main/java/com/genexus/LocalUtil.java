package com.genexus;

import com.genexus.util.GXSimpleDateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

/**
 * Date, time and number conventions of the client, from the settings: DATE_FMT (the order of
 * day, month and year, such as MDY or DMY), TIME_FMT (24, or 12 for AM/PM times), YEAR_LIMIT
 * (two-digit years below it belong to the 2000s, the others to the 1900s) and LOCALE (a language
 * tag, such as en-US, that gives the decimal and grouping separators).
 */
public class LocalUtil
{
	private String dateFormat;
	private boolean twelveHours;
	private int yearLimit;
	private Locale locale;

	public LocalUtil()
	{
		// A YEAR_LIMIT that is not a number makes the constructor throw. DATE_FMT must hold Y, M
		// and D, as they are looked up by index.
		this(Application.getProperty("DATE_FMT", "MDY"), Application.getProperty("TIME_FMT", "24"),
			Integer.parseInt(Application.getProperty("YEAR_LIMIT", "40").trim()),
			Locale.forLanguageTag(Application.getProperty("LOCALE", "en-US").trim()));
	}

	public LocalUtil(String dateFormat, String timeFormat, int yearLimit, Locale locale)
	{
		// Upper-cased, so "dmy" works as well as "DMY".
		this.dateFormat = dateFormat.trim().toUpperCase();
		this.twelveHours = timeFormat.trim().equals("12");
		this.yearLimit = yearLimit;
		this.locale = locale;
	}

	public Locale getLocale()
	{
		return locale;
	}

	/** "hh:mm:ss" for a 12-hour client, "HH:mm:ss" otherwise. */
	public String getTimeFormat()
	{
		return twelveHours ? "hh:mm:ss" : "HH:mm:ss";
	}

	/**
	 * The SimpleDateFormat pattern of a date or time picture: the runs of '9' of the date part take
	 * the DATE_FMT order and those of the time part hours, minutes and seconds; a trailing "AM" is
	 * the marker. "99/99/9999 99:99:99" gives "MM/dd/yyyy HH:mm:ss" under MDY.
	 */
	public String pictureToDateFormat(String picture)
	{
		StringBuffer sb = new StringBuffer();
		// A picture without a date part starts in the time part at once.
		boolean inTime = !PictureFormatter.isDateInPicture(picture);
		// 12-hour reading follows an "AM" in the picture, not TIME_FMT.
		boolean hours12 = picture.indexOf("AM") != -1;
		int group = 0;
		for (int i = 0; i < picture.length(); )
		{
			char c = picture.charAt(i);
			if (c == '9')
			{
				int j = i;
				while (j < picture.length() && picture.charAt(j) == '9')
					j++;
				char letter;
				if (!inTime)
				{
					// Maps the DATE_FMT letter to its pattern letter: "99/99/99" under DMY gives
					// "dd/MM/yy".
					letter = "yMd".charAt("YMD".indexOf(dateFormat.charAt(group)));
					if (++group == 3)
					{
						inTime = true;
						group = 0;
					}
				}
				else
					letter = "Hms".charAt(Math.min(group++, 2));
				if (letter == 'H' && hours12)
					letter = 'h';
				sb.append(GXutil.replicate(letter, j - i));
				i = j;
			}
			else if (picture.startsWith("AM", i))
			{
				sb.append('a');
				i += 2;
			}
			else
			{
				// Letters are quoted so SimpleDateFormat shows them literally.
				if (Character.isLetter(c))
					sb.append('\'').append(c).append('\'');
				else
					sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	/** Start and end of each run of digits in text. */
	private static int[][] digitRuns(String text)
	{
		Vector runs = new Vector();
		for (int i = 0; i < text.length(); )
		{
			if (Character.isDigit(text.charAt(i)))
			{
				int j = i;
				while (j < text.length() && Character.isDigit(text.charAt(j)))
					j++;
				runs.addElement(new int[] {i, j});
				i = j;
			}
			else
				i++;
		}
		int[][] result = new int[runs.size()][];
		runs.copyInto(result);
		return result;
	}

	/** Number of runs of '9' in the time part of a picture. */
	private static int timeGroups(String picture)
	{
		if (!PictureFormatter.isTimeInPicture(picture))
			return 0;
		// With '9' as '0', the time picture's runs count as digit runs.
		return digitRuns(PictureFormatter.getTimePictureInPicture(picture).replace('9', '0')).length;
	}

	private int yearIndex()
	{
		return dateFormat.indexOf('Y');
	}

	/** A year of one or two digits widened by YEAR_LIMIT: "95" gives "1995", "05" gives "2005". */
	public String getYear(String year)
	{
		int y = Integer.parseInt(year.trim());
		// With YEAR_LIMIT 40, "39" gives "2039" and "40" gives "1940"; three or more digits stay
		// as typed: "095" gives "0095".
		if (year.trim().length() <= 2)
			y += y < yearLimit ? 2000 : 1900;
		return GXutil.padl(Integer.toString(y), 4, "0");
	}

	/**
	 * The date in text, read by the parts of picture: its date part in DATE_FMT order and its time
	 * part; a two-digit year is widened by YEAR_LIMIT. Null when a part is missing or out of range.
	 */
	public Date dateOk1(String text, String picture)
	{
		boolean hasDate = PictureFormatter.isDateInPicture(picture);
		int nTime = timeGroups(picture);
		int[][] runs = digitRuns(text);
		// The count must match exactly, so an extra number in the text gives null.
		if (runs.length != (hasDate ? 3 : 0) + nTime)
			return null;
		int[] values = new int[runs.length];
		for (int i = 0; i < runs.length; i++)
			values[i] = Integer.parseInt(text.substring(runs[i][0], runs[i][1]));

		GregorianCalendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
		// Not lenient, so February 30 or minute 61 makes getTime throw, which gives null.
		cal.setLenient(false);
		cal.clear();
		// Without a date part, the time is set on the day of the empty date, as resetDate does.
		if (hasDate)
		{
			int year = values[yearIndex()];
			// The run's width in the text decides widening: "05" widens, "2005" is kept.
			if (runs[yearIndex()][1] - runs[yearIndex()][0] <= 2)
				year = Integer.parseInt(getYear(Integer.toString(year)));
			cal.set(year, values[dateFormat.indexOf('M')] - 1, values[dateFormat.indexOf('D')]);
		}
		else
			cal.setTime(GXutil.nullDate());
		if (nTime > 0)
		{
			int base = hasDate ? 3 : 0;
			int hour = values[base];
			if (picture.indexOf("AM") != -1)
			{
				// 12 AM becomes hour 0 and 12 PM hour 12; hour 0 or 13 gives null.
				if (hour < 1 || hour > 12)
					return null;
				// PM is any 'P' after the last number of the text.
				boolean pm = text.toUpperCase().indexOf('P', runs[runs.length - 1][1]) != -1;
				hour = hour % 12 + (pm ? 12 : 0);
			}
			cal.set(Calendar.HOUR_OF_DAY, hour);
			// Missing minutes and seconds are zero.
			cal.set(Calendar.MINUTE, nTime > 1 ? values[base + 1] : 0);
			cal.set(Calendar.SECOND, nTime > 2 ? values[base + 2] : 0);
		}
		try
		{
			return cal.getTime();
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/** Whether text starts with a valid date (day, month and year in DATE_FMT order). */
	public boolean dateOk(String text)
	{
		int[][] runs = digitRuns(text);
		if (runs.length < 3)
			return false;
		// Only the first three numbers are checked; a time after them is ignored.
		return dateOk1(text.substring(0, runs[2][1]), "99/99/9999") != null;
	}

	/**
	 * text with a year of one or two digits widened to four: by the century of the last date set
	 * (dateSet) when its year ends in the same two digits, by YEAR_LIMIT otherwise. picture[0]
	 * gets a four-digit year run too.
	 */
	public String yearTo4Digits(String text, String[] picture, Date dateSet, int gxType)
	{
		if (!PictureFormatter.isDateInPicture(picture[0]))
			return text;
		int[][] runs = digitRuns(text);
		if (runs.length < 3)
			return text;
		int[] yearRun = runs[yearIndex()];
		String year = text.substring(yearRun[0], yearRun[1]);
		if (year.length() > 2)
			return text;
		String wide = getYear(year);
		// With a dateSet in 1939 and YEAR_LIMIT 40, "39" gives "1939" rather than "2039".
		if (dateSet != null && !dateSet.equals(GXutil.nullDate()))
		{
			GregorianCalendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
			cal.setTime(dateSet);
			if (cal.get(Calendar.YEAR) % 100 == Integer.parseInt(year))
				wide = GXutil.padl(Integer.toString(cal.get(Calendar.YEAR)), 4, "0");
		}
		int[][] pictureRuns = digitRuns(picture[0].replace('9', '0'));
		int[] yearPicture = pictureRuns[yearIndex()];
		// picture is an out parameter; only a two-digit year run is widened.
		if (yearPicture[1] - yearPicture[0] == 2)
			picture[0] = picture[0].substring(0, yearPicture[0]) + "9999" + picture[0].substring(yearPicture[1]);
		// Only the year run changes; the rest of the text is kept.
		return text.substring(0, yearRun[0]) + wide + text.substring(yearRun[1]);
	}

	/** Date and time as text, with a four-digit year. */
	public String ttoc(Date date)
	{
		// A 12-hour client gets the AM/PM marker.
		return format(date, "99/99/9999 99:99:99" + (twelveHours ? " AM" : ""));
	}

	/** A date as text, with a four-digit year; the empty date gives the empty mask. */
	public String dtoc(Date date)
	{
		// Compared with a new nullDate, so a date made under another defaultTimeZone does not
		// match.
		if (date.equals(GXutil.nullDate()))
			return new GXPictureFix("99/99/9999", 10).nullMask();
		return format(date, "99/99/9999");
	}

	private String format(Date date, String picture)
	{
		GXSimpleDateFormat formatter = new GXSimpleDateFormat(pictureToDateFormat(picture));
		formatter.setTimeZone(GXutil.defaultTimeZone);
		return formatter.gxFormat(date);
	}
}
