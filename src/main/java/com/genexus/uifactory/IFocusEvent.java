/*
 * Empty focus-event type; AWTFocusListener hands each listener a new instance that carries no
 * data.
 */
package com.genexus.uifactory;

public interface IFocusEvent
{
}
