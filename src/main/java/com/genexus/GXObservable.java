package com.genexus;

/**
 * Observable that notifies its observers on every forceNotify().
 */
public class GXObservable extends java.util.Observable
{
	public void forceNotify()
	{
		setChanged();
		notifyObservers();
	}
}
