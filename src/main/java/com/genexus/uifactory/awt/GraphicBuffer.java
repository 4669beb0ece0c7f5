package com.genexus.uifactory.awt;

/**
 * Paint buffer of a GXLabel. The label only creates it: it paints straight onto the Graphics it is
 * given, so the buffer holds nothing.
 */
public class GraphicBuffer
{
}
