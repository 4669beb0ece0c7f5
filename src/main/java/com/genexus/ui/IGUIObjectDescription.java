package com.genexus.ui;

/**
 * Description text of a control.
 */
public interface IGUIObjectDescription
{
	String getDescription();
	void setDescription(String description);
}
