package com.genexus.uifactory;

/**
 * Drawing context; the peer is the native GC or Graphics.
 */
public interface IGraphics
{
	Object getUIPeer();
}
