// Stand-in for Microsoft WFC's com.ms.wfc.core.Event: the base event.
package com.ms.wfc.core;

public class Event
{
}
