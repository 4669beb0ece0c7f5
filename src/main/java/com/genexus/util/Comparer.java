package com.genexus.util;

/**
 * Ordering used by Quicksort: negative when the first object goes before the second, zero when
 * they are equal, positive otherwise.
 */
public interface Comparer
{
	/**
	 * compare(x, x) must be zero: Quicksort's scans stop on the pivot itself and would run past
	 * the range otherwise.
	 */
	int compare(Object first, Object second);
}
