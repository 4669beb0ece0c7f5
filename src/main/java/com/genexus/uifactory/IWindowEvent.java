/*
 * Empty window-event type; listeners receive no window data through it.
 */
package com.genexus.uifactory;

public interface IWindowEvent
{
}
