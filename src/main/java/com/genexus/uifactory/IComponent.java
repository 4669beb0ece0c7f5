package com.genexus.uifactory;

import com.genexus.ui.IFocusableControl;

/**
 * Widget peer of the active toolkit; getUIPeer() is the native widget. Colours are 0xRRGGBB; Integer.MAX_VALUE as a background means the parent's colour.
 */
public interface IComponent extends IFocusableControl
{
	/**
	 * GXWorkpanel.listenToControls adds its focus listener and key router to bare components.
	 */
	void addFocusListener(IFocusListener l);
	void addKeyListener(IKeyListener l);
	void addMouseListener(IMouseListener l);
	int getIBackground();
	int getIForeground();
	void setIBackground(int rgb);
	void setIForeground(int rgb);
	int getParentIBackground();
	IFont getIFont();
	void setIFont(IFont font);
	Object getUIPeer();
	boolean isEnabled();
	void setEnabled(boolean enabled);
	/**
	 * GXWorkpanel dispatches a GUIObject's events with its toolkit component as the source, so
	 * these tests compare against it.
	 */
	boolean isEventSource(Object source);
	boolean isFocusTraversable();
	void setFocusTraversable(boolean traversable);
	boolean isVisible();
	void setVisible(boolean visible);
	void repaint();
	void requestFocus();
	void setBounds(int x, int y, int width, int height);
	void setSize(int width, int height);
	void setLocation(int x, int y);
	int getWidth();
	int getHeight();
	void validate();
	void removeKeyListener(IKeyListener l);
}
