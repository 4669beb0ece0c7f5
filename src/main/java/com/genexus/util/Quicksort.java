package com.genexus.util;

/**
 * Sorts a FastVector in place with the order given by a Comparer.
 */
public class Quicksort
{
	public static void sort(FastVector v, Comparer c)
	{
		// An empty vector gives hi = -1, so the loop never runs; a single element gives lo == hi.
		sort(v, c, 0, v.size() - 1);
	}

	private static void sort(FastVector v, Comparer c, int lo, int hi)
	{
		while (lo < hi)
		{
			// The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
			Object pivot = v.elementAt((lo + hi) >>> 1);
			int i = lo, j = hi;
			while (i <= j)
			{
				// Both scans stop on elements equal to the pivot, which keeps i and j inside
				// lo..hi; the order of equal elements is not kept.
				while (c.compare(v.elementAt(i), pivot) < 0)
					i++;
				while (c.compare(v.elementAt(j), pivot) > 0)
					j--;
				// Equal elements are swapped too, so i and j always move and the loop ends.
				if (i <= j)
				{
					Object tmp = v.elementAt(i);
					v.setElementAt(v.elementAt(j), i);
					v.setElementAt(tmp, j);
					i++;
					j--;
				}
			}
			// Recurse into the smaller part and loop on the larger one, so the stack stays shallow.
			if (j - lo < hi - i)
			{
				sort(v, c, lo, j);
				lo = i;
			}
			else
			{
				sort(v, c, i, hi);
				hi = j;
			}
		}
	}
}
