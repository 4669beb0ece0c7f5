/*
 * Empty item-change event type that carries no selection data itself.
 */
package com.genexus.uifactory;

public interface IItemEvent
{
}
