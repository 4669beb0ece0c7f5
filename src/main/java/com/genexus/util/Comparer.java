package com.genexus.util;

/**
 * Ordering used by Quicksort.
 */
public interface Comparer
{
	int compare(Object a, Object b);
}
