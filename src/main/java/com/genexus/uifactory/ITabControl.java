/*
 * Tab control exposed only through its toolkit's native peer object.
 */
package com.genexus.uifactory;

public interface ITabControl
{
	Object getUIPeer();
}
