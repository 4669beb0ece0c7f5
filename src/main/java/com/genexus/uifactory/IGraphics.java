package com.genexus.uifactory;

/**
 * Drawing context handed to the cell controls of a grid; getUIPeer() is the toolkit's own (an SWT
 * GC, a WFC Graphics).
 */
public interface IGraphics
{
	/**
	 * Cast the peer to the active toolkit's type; its class differs between toolkits.
	 */
	Object getUIPeer();
}
