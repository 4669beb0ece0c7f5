package com.genexus;

/**
 * Numbers laid on numeric pictures.
 */
public class GXFormatNumber
{
	/**
	 * value is a plain number ("-1234.5"). The result has the picture's width: the integer digits
	 * right-aligned under its integer part with a grouping separator for each ',' between digits,
	 * blanks for leading zeros under 'Z', the sign before the first digit, and the decimals under
	 * its decimal part (cut or filled with zeros). "1234.5" with "ZZ,ZZ9.99" gives " 1,234.50".
	 * Zero under a picture without '9' gives blanks.
	 */
	public static String FormatNumber(String value, String picture, char decimalSeparator, char groupingSeparator)
	{
		// value must be plain digits with an optional leading '-' and '.'; no exponent is read.
		String number = value.trim();
		boolean negative = number.startsWith("-");
		if (negative)
			number = number.substring(1);
		int dot = number.indexOf('.');
		String intDigits = dot == -1 ? number : number.substring(0, dot);
		String decDigits = dot == -1 ? "" : number.substring(dot + 1);
		// Leading zeros are dropped, so "0.5" has no integer digits and a 'Z' shows a blank where
		// a '9' shows 0.
		while (intDigits.length() > 0 && intDigits.charAt(0) == '0')
			intDigits = intDigits.substring(1);

		int pictureDot = picture.indexOf('.');
		String intPicture = pictureDot == -1 ? picture : picture.substring(0, pictureDot);
		String decPicture = pictureDot == -1 ? "" : picture.substring(pictureDot + 1);

		boolean isZero = intDigits.length() == 0 && decDigits.replace('0', ' ').trim().length() == 0;
		if (isZero && picture.indexOf('9') == -1)
			return GXutil.replicate(' ', picture.length());

		StringBuffer intPart = new StringBuffer();
		// Digits are laid from the right end of the integer picture leftwards.
		int d = intDigits.length() - 1;
		boolean signDone = !negative;
		for (int i = intPicture.length() - 1; i >= 0; i--)
		{
			char p = intPicture.charAt(i);
			if (p == ',')
			{
				// A ',' prints the separator only while digits remain or a '9' to its left prints
				// 0; otherwise it is a blank, so "ZZ,ZZ9" with 5 gives "     5".
				intPart.append(d >= 0 || (i > 0 && intPicture.charAt(i - 1) == '9') ? groupingSeparator : ' ');
				continue;
			}
			// Integer digits beyond the picture are dropped: "12345" with "999" gives "345".
			if (d >= 0)
				intPart.append(intDigits.charAt(d--));
			else if (p == '9')
				intPart.append('0');
			else if (!signDone)
			{
				// The sign takes the first free position left of the digits.
				intPart.append('-');
				signDone = true;
			}
			else
				intPart.append(' ');
		}
		String result = intPart.reverse().toString();
		// With no free position the sign goes before the first non-blank, or in front: "-1234"
		// with "9999" gives "-1234", one character wider than the picture.
		if (!signDone)
		{
			int firstDigit = 0;
			while (firstDigit < result.length() && result.charAt(firstDigit) == ' ')
				firstDigit++;
			result = firstDigit > 0 ? result.substring(0, firstDigit - 1) + "-" + result.substring(firstDigit) : "-" + result;
		}
		// Decimals are cut, not rounded: "1.239" with "9.99" gives "1.23".
		if (pictureDot != -1)
			result += decimalSeparator + GXutil.padr(decDigits, decPicture.length(), "0");
		return result;
	}
}
