/*
 * AWT implementation of IPanel in which the Panel is its own peer. Children are added as the AWT
 * components their IComponent peers return, and their bounds are set directly on those components.
 * It keeps a list of fill-parent components, notified when the background changes, and creates an
 * AWTFocusListener only when the first focus listener is added. The colour and font members repeat
 * AWTComponent's, because this class extends Panel and Java allows only one superclass.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Vector;

/**
 * IPanel whose peer is this AWT Panel. It has no layout manager: each child keeps the bounds set
 * through setShape and the setComponent* members.
 */
public class AWTPanel extends Panel implements IPanel
{
	/**
	 * fireFillParentChanged casts each entry to IFillParent, so every component registered here
	 * must implement it, or that call throws ClassCastException.
	 */
	private Vector fillParentListeners = new Vector();
	/**
	 * Stays null until the first addFocusListener call.
	 */
	private AWTFocusListener focusListener;

	public AWTPanel()
	{
		// A null layout manager means validate() never moves or resizes children, so the bounds
		// set through setShape and the setComponent members stay as set.
		super((LayoutManager) null);
	}

	/**
	 * The IComponent's peer must be a java.awt.Component; any other peer type fails this cast with
	 * ClassCastException.
	 */
	private static Component peer(IComponent c)
	{
		return (Component) c.getUIPeer();
	}

	public void setWaitCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setNormalCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	public IComponent add(IComponent c)
	{
		// Adds the child's AWT peer rather than the IComponent, then returns the argument
		// unchanged.
		super.add(peer(c));
		return c;
	}

	public void add(IComponent c, int left, int top, int width, int height)
	{
		// Adds the child first, then sets its bounds; without a layout manager, a child added with
		// no bounds keeps a zero size.
		add(c);
		setShape(c, left, top, width, height);
	}

	public void setShape(IComponent c, int left, int top, int width, int height)
	{
		peer(c).setBounds(left, top, width, height);
	}

	public void setComponentLeft(IComponent c, int left)
	{
		// Keeps the current y and changes only x; for example, a child at (10, 20) given left 35
		// ends up at (35, 20).
		peer(c).setLocation(left, peer(c).getY());
	}

	public void setComponentTop(IComponent c, int top)
	{
		peer(c).setLocation(peer(c).getX(), top);
	}

	public void setComponentWidth(IComponent c, int width)
	{
		// Changes only the width, keeping the height, which is read through getBounds for the
		// reason given on getComponentWidth.
		peer(c).setSize(width, peer(c).getBounds().height);
	}

	public void setComponentHeight(IComponent c, int height)
	{
		peer(c).setSize(peer(c).getBounds().width, height);
	}

	public int getComponentLeft(IComponent c)
	{
		return peer(c).getX();
	}

	public int getComponentTop(IComponent c)
	{
		return peer(c).getY();
	}

	// getBounds, not getWidth/getHeight: a GXLabel answers those by asking its panel.
	public int getComponentWidth(IComponent c)
	{
		return peer(c).getBounds().width;
	}

	public int getComponentHeight(IComponent c)
	{
		return peer(c).getBounds().height;
	}

	public void refreshResizeComponent()
	{
		// validate lays out the tree, leaving bounds as set because there is no layout manager,
		// and repaint then schedules a redraw.
		validate();
		repaint();
	}

	public void addFillParentListener(IComponent c)
	{
		// Duplicates are not checked: a component added twice is notified twice and needs two
		// removals.
		fillParentListeners.addElement(c);
	}

	public void removeFillParentListener(IComponent c)
	{
		fillParentListeners.removeElement(c);
	}

	public void fireFillParentChanged(IComponent c)
	{
		// setIBackground passes the panel itself as the changed component.
		for (int i = 0; i < fillParentListeners.size(); i++)
			((IFillParent) fillParentListeners.elementAt(i)).fillParentChanged(c);
	}

	public void setIBackground(int color)
	{
		setBackground(AWTComponent.toColor(color));
		// Only a background change notifies fill-parent listeners; foreground and font changes do
		// not.
		fireFillParentChanged(this);
	}

	public void setIForeground(int color)
	{
		setForeground(AWTComponent.toColor(color));
	}

	public int getIBackground()
	{
		return AWTComponent.toInt(getBackground());
	}

	public int getIForeground()
	{
		return AWTComponent.toInt(getForeground());
	}

	public int getParentIBackground()
	{
		Container parent = getParent();
		// Gives Integer.MAX_VALUE when there is no parent, the same value AWTComponent.toInt
		// returns for a null parent colour.
		return (parent == null) ? Integer.MAX_VALUE : AWTComponent.toInt(parent.getBackground());
	}

	public void setIFont(IFont font)
	{
		// The font's peer must be a java.awt.Font, as it is for AWTFont and for fonts from
		// UIFactory.deriveFont; any other peer type fails the cast.
		setFont((Font) font.getUIPeer());
	}

	public IFont getIFont()
	{
		// Wraps the current font in a new AWTFont on every call.
		return new AWTFont(getFont());
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		// Only the panel itself counts as its event source, not its children.
		return source == this;
	}

	public void setFocusTraversable(boolean traversable)
	{
		setFocusable(traversable);
	}

	public void addFocusListener(IFocusListener l)
	{
		// Created lazily, so the AWT focus listener is attached once and every later
		// IFocusListener shares it.
		if (focusListener == null)
			focusListener = new AWTFocusListener(this);
		focusListener.addListener(l);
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
