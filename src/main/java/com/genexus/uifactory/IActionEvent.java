package com.genexus.uifactory;

/**
 * Action event; getSource() is the control that fired it.
 */
public interface IActionEvent
{
	Object getSource();
}
