// Stand-in for Microsoft WFC's com.ms.wfc.core.EventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.core;

public class EventHandler extends Delegate
{
	public EventHandler(Object target, String name)
	{
		super(target, name);
	}
}
