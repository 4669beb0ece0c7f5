package com.genexus.uifactory;

/**
 * Scroll-bar event: 1 one line down, 2 one line up, 3 one page up, 4 one page down, 5 the thumb
 * moved (the new top line is the bar's value).
 */
public interface IAdjustmentEvent
{
	int getAdjustmentType();
}
