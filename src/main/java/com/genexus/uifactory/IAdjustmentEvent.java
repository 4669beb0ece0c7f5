package com.genexus.uifactory;

public interface IAdjustmentEvent
{
	int getAdjustmentType();
}
