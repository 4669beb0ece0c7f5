package com.genexus.uifactory;

public interface IScrollbar
{
	int getValue();
	int getBlockIncrement();
}
