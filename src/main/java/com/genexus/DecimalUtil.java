package com.genexus;

import java.math.BigDecimal;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class DecimalUtil
{
	public static final BigDecimal ZERO = new BigDecimal(0);
	public static String unscientificString(BigDecimal value)
	{
		return value.toPlainString();
	}
}
