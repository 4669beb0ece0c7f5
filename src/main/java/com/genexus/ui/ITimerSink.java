package com.genexus.ui;

/**
 * Receives the ticks of a Timer, in the event thread.
 */
public interface ITimerSink
{
	/**
	 * Runs on the event thread, and never after the Timer's stopTimer().
	 */
	void timerEvent();
}
