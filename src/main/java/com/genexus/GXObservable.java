package com.genexus;

import java.util.Observable;

/**
 * An Observable whose changes are announced from outside: forceNotify marks it changed and tells
 * every observer at once.
 */
public class GXObservable extends Observable
{
	public void forceNotify()
	{
		// notifyObservers tells observers only when the changed flag is set, and clears it, so
		// setChanged is needed on every call.
		setChanged();
		notifyObservers();
	}
}
