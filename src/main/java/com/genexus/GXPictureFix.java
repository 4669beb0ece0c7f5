package com.genexus;

/**
 * A fixed mask such as "99/99/9999" or "999-9999": literals stay in place and each editable
 * position takes one character. '9', 'Z' and '#' take digits, 'X' any character, '!' any
 * character in upper case, and 'A' and 'M' the AM/PM marker of a 12-hour time.
 */
public class GXPictureFix
{
	private String picture;
	private int length;

	public GXPictureFix(String picture, int length)
	{
		this.picture = picture;
		// Positions past the picture's end are neither editable nor read.
		this.length = Math.min(length, picture.length());
	}

	private boolean isEditable(int pos)
	{
		return pos >= 0 && pos < length && !GXPicture.isSeparator(picture.charAt(pos));
	}

	/** The empty text: literals in place, blanks elsewhere. "99/99/99" gives "  /  /  ". */
	public String nullMask()
	{
		return space(picture, 0, length);
	}

	/**
	 * Text laid on the mask. Text that already holds the literals in place is copied position by
	 * position; other text fills the editable positions in order, so "0512" with "99-99" gives
	 * "05-12".
	 */
	public String format(String s)
	{
		StringBuffer result = new StringBuffer(nullMask());
		// One literal position of s that differs from the picture switches to filling mode; text
		// shorter than the mask still counts as masked.
		boolean masked = true;
		for (int i = 0; i < length && i < s.length(); i++)
		{
			if (!isEditable(i) && s.charAt(i) != picture.charAt(i))
			{
				masked = false;
				break;
			}
		}
		int src = 0;
		for (int i = 0; i < length; i++)
		{
			if (!isEditable(i))
			{
				// In masked mode the source skips the literal too, keeping s and the result
				// aligned.
				if (masked)
					src++;
				continue;
			}
			// Short text leaves blanks at the remaining positions; text beyond the last editable
			// position is dropped.
			if (src < s.length())
				result.setCharAt(i, getCaret(s.charAt(src), i, result));
			src++;
		}
		return result.toString();
	}

	/** The first editable position at or after pos; -1 when there is none. */
	public int getPos(int pos)
	{
		for (int i = Math.max(pos, 0); i < length; i++)
			if (isEditable(i))
				return i;
		return -1;
	}

	/** The last editable position at or before pos; -1 when there is none. */
	public int getAnt(int pos)
	{
		// A pos past the end starts the search from the last position.
		for (int i = Math.min(pos, length - 1); i >= 0; i--)
			if (isEditable(i))
				return i;
		return -1;
	}

	/** text with its editable positions from start to end (excluded) blanked. */
	public String space(String text, int start, int end)
	{
		StringBuffer sb = new StringBuffer(text);
		for (int i = Math.max(start, 0); i < end && i < sb.length(); i++)
		{
			if (isEditable(i))
				sb.setCharAt(i, ' ');
		}
		return sb.toString();
	}

	/** Whether c may be typed at position pos. */
	public boolean isValid(char c, int pos)
	{
		if (!isEditable(pos))
			return false;
		switch (picture.charAt(pos))
		{
			case '9':
			case 'Z':
			case '#':
				return Character.isDigit(c);
			case 'A':
				// 'A' takes A or P in either case; getCaret stores it in upper case.
				return "AaPp".indexOf(c) != -1;
			case 'M':
				return c == 'M' || c == 'm';
			default:
				// 'X' and '!' take any character from the blank up, so control characters are
				// refused.
				return c >= ' ';
		}
	}

	/** The character stored for c at position pos. */
	public char getCaret(char c, int pos, StringBuffer buffer)
	{
		switch (picture.charAt(pos))
		{
			case '!':
			case 'A':
			case 'M':
				return Character.toUpperCase(c);
			default:
				return c;
		}
	}
}
