package com.genexus.uifactory;

/**
 * Image control.
 */
public interface IGXImage extends IComponent
{
}
