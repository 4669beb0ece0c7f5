package com.genexus.ui;

/**
 * Receives Timer ticks.
 */
public interface ITimerSink
{
	void timerEvent();
}
