package com.genexus.ui;

/**
 * A control that shows a description beside its value, as a combo box shows the text of its key.
 */
public interface IGUIObjectDescription
{
	/**
	 * The description text, kept apart from the control's value.
	 */
	String getDescription();
	void setDescription(String description);
}
