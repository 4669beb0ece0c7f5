package com.genexus.uifactory;

/**
 * Creates the native widget inside the given parent peer.
 */
public interface IInitializable
{
	/**
	 * Until this runs there is no native widget to show or size.
	 */
	void initialize(Object parentPeer);
}
