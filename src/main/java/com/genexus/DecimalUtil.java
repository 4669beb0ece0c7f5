package com.genexus;

import java.math.BigDecimal;

public class DecimalUtil
{
	/** One shared instance: callers also test a value against it by identity. */
	public static final BigDecimal ZERO = new BigDecimal(0);

	/** The digits of the value without exponent notation: 1E+3 gives "1000". */
	public static String unscientificString(BigDecimal value)
	{
		// The scale is kept: 1.50 gives "1.50".
		return value.toPlainString();
	}
}
