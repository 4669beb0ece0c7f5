package com.genexus.uifactory;

/**
 * Marker of radio buttons, which are not added to the panel by GUIObject.
 */
public interface IGXRadioButton
{
}
