package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public abstract class GXLoadProducerOnRequest implements ILoadProducer
{
	protected int recordsToLoad;
	public void setRecordsToLoad(int records)
	{
		recordsToLoad = records;
	}
}
