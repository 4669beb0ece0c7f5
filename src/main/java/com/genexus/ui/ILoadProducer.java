package com.genexus.ui;

/**
 * Row source of a grid. next() loads one row into the grid and returns false at the end of the
 * data; run() loads rows in the calling thread; createThread/stopThread start and end the thread
 * that runs the window's Load event; nextLoad() is the Load command of that event.
 */
public interface ILoadProducer extends Runnable
{
	boolean next();
	boolean isEof();
	boolean isLoadInNewThread();
	void stopThread();
	void createThread();
	void setFirst(boolean first);
	/**
	 * May throw GXLoadInterruptException to stop the Load event before its data ends.
	 */
	void nextLoad() throws GXLoadInterruptException;
}
