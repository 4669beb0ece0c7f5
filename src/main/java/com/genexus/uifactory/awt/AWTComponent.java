package com.genexus.uifactory.awt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/**
 * Base of the AWT peers: the component is its own UI peer. Colours are 0xRRGGBB ints, and
 * Integer.MAX_VALUE stands for the parent's colour (AWT's null colour).
 */
public abstract class AWTComponent extends Component implements IComponent
{
	/**
	 * Integer.MAX_VALUE lies outside 0xRRGGBB, so it can stand for the parent's colour without
	 * clashing with a real colour.
	 */
	static Color toColor(int color)
	{
		return (color == Integer.MAX_VALUE) ? null : new Color(color);
	}

	/**
	 * Alpha is masked off: opaque white reads 0xFFFFFF rather than the negative value that getRGB
	 * returns.
	 */
	static int toInt(Color color)
	{
		return (color == null) ? Integer.MAX_VALUE : color.getRGB() & 0xFFFFFF;
	}

	public IComponent getIComponent()
	{
		return this;
	}

	public Object getUIPeer()
	{
		return this;
	}

	public void setIBackground(int color)
	{
		setBackground(toColor(color));
	}

	public void setIForeground(int color)
	{
		setForeground(toColor(color));
	}

	public int getIBackground()
	{
		return toInt(getBackground());
	}

	public int getIForeground()
	{
		return toInt(getForeground());
	}

	public int getParentIBackground()
	{
		Container parent = getParent();
		// With no parent yet, this answers the parent-colour value rather than a colour.
		return (parent == null) ? Integer.MAX_VALUE : toInt(parent.getBackground());
	}

	public void setIFont(IFont font)
	{
		setFont((Font) font.getUIPeer());
	}

	public IFont getIFont()
	{
		// Builds a new wrapper on each call, so disposing it leaves the component's font in place.
		return new AWTFont(getFont());
	}

	public void setFocusTraversable(boolean traversable)
	{
		setFocusable(traversable);
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	// No AWT control listens for keys or the mouse through IComponent: these are accepted and ignored.
	public void addKeyListener(IKeyListener l)
	{
	}

	public void removeKeyListener(IKeyListener l)
	{
	}

	public void addMouseListener(IMouseListener l)
	{
	}
}
