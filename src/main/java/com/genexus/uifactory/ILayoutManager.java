package com.genexus.uifactory;

/**
 * Layout manager handed to frames and panels, which ignore it.
 */
public interface ILayoutManager
{
}
