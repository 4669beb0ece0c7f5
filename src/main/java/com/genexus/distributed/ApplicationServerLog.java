package com.genexus.distributed;

import java.util.Date;

/** Server log: one time-stamped line per entry on the standard error stream. */
public class ApplicationServerLog
{
	/**
	 * Synchronized so that entries from concurrent threads print one at a time.
	 */
	public static synchronized void printLog(String text)
	{
		// Date.toString gives local time in the default time zone.
		System.err.println(new Date() + " " + text);
	}
}
