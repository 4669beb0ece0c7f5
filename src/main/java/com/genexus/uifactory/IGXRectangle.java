package com.genexus.uifactory;

/**
 * Rectangle control.
 */
public interface IGXRectangle extends IComponent
{
}
