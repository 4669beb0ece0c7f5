package com.genexus.util;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class Quicksort
{
	public static void sort(FastVector list, Comparer comparer)
	{
	}
}
