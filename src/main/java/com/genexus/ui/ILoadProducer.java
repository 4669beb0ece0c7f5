package com.genexus.ui;

/**
 * Row source of a grid.
 */
public interface ILoadProducer extends Runnable
{
	boolean next();
	boolean isEof();
	boolean isLoadInNewThread();
	void stopThread();
	void createThread();
	void setFirst(boolean first);
	void nextLoad() throws GXLoadInterruptException;
}
