package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Base of the SWT components backed by a native widget. The subclass creates its Control on the
 * parent's panel and hands it to initializeBase, which gives it the bounds passed to the
 * constructor. Colours and fonts set here are taken from SWTUtil's shared tables and released
 * when the widget is disposed.
 */
public abstract class SWTComponentBase implements IComponent, DisposeListener
{
	protected Control control;
	protected GXPanel parent;
	protected int x;
	protected int y;
	protected int w;
	protected int h;
	private boolean focusTraversable = true;
	private Color background;
	private Color foreground;
	private SWTFont font;
	private SWTFocusListener focusListener;
	private SWTKeyListener keyListener;
	private SWTMouseListener mouseListener;

	public SWTComponentBase(GXPanel parent, int x, int y, int w, int h)
	{
		this.parent = parent;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/**
	 * Also called again with the new widget when a subclass rebuilds its own: the mouse listeners
	 * move over to it.
	 */
	protected void initializeBase(Control control)
	{
		this.control = control;
		// This applies the bounds kept from the constructor or from setBounds.
		control.setBounds(x, y, w, h);
		// This listener releases the shared colours and font when SWT disposes the widget.
		control.addDisposeListener(this);
		if (mouseListener != null)
			mouseListener.setUIPeer(control);
	}

	/**
	 * Puts the rebuilt widget (already given to initializeBase) in the place of old: it takes old's
	 * font, colours, enabled and visible state and tool tip, then old is disposed.
	 */
	protected void replaceWidget(Control old)
	{
		control.setFont(old.getFont());
		control.setBackground(old.getBackground());
		control.setForeground(old.getForeground());
		control.setEnabled(old.getEnabled());
		control.setVisible(old.getVisible());
		control.setToolTipText(old.getToolTipText());
		// The new widget takes old's place in the stacking order.
		control.moveAbove(old);
		// Detaching first keeps old's disposal from releasing the colours and font the new widget
		// now uses.
		old.removeDisposeListener(this);
		old.dispose();
	}

	public void widgetDisposed(DisposeEvent e)
	{
		dispose();
	}

	/**
	 * Releases the shared colours and font; the widget itself is being disposed by SWT.
	 */
	protected void dispose()
	{
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		if (font != null)
			font.disposePeer();
		// Clearing them keeps a second dispose from releasing anything again.
		background = null;
		foreground = null;
		font = null;
	}

	public Object getUIPeer()
	{
		return control;
	}

	public boolean isEventSource(Object source)
	{
		// Both this component and its widget count as the source.
		return source == this || (source != null && source == control);
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}

	public Point getSize()
	{
		return control.getSize();
	}

	/**
	 * Width and height are the stored bounds, not the widget's measured size.
	 */
	public int getWidth()
	{
		return w;
	}

	public int getHeight()
	{
		return h;
	}

	public void setBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		control.setBounds(x, y, width, height);
	}

	public void setSize(int width, int height)
	{
		setBounds(x, y, width, height);
	}

	public void setLocation(int x, int y)
	{
		setBounds(x, y, w, h);
	}

	public boolean isEnabled()
	{
		// A disposed widget reads as disabled instead of being queried.
		return !control.isDisposed() && control.getEnabled();
	}

	public void setEnabled(boolean enabled)
	{
		control.setEnabled(enabled);
	}

	public boolean isVisible()
	{
		return !control.isDisposed() && control.getVisible();
	}

	public void setVisible(boolean visible)
	{
		control.setVisible(visible);
	}

	public Color getBackground()
	{
		return control.getBackground();
	}

	public int getIBackground()
	{
		return SWTUtil.getRGB(control.getBackground());
	}

	public int getIForeground()
	{
		return SWTUtil.getRGB(control.getForeground());
	}

	/**
	 * Integer.MAX_VALUE means the parent's colour.
	 */
	public void setIBackground(int rgb)
	{
		// The old colour is released first, so the component holds at most one table reference per
		// colour.
		SWTUtil.disposeColor(background);
		background = (rgb == Integer.MAX_VALUE) ? null : SWTUtil.getColor(rgb);
		// The parent's colour is not taken from the table, so dispose has nothing to release for
		// it.
		control.setBackground(background != null ? background : control.getParent().getBackground());
	}

	public void setIForeground(int rgb)
	{
		SWTUtil.disposeColor(foreground);
		foreground = (rgb == Integer.MAX_VALUE) ? null : SWTUtil.getColor(rgb);
		control.setForeground(foreground != null ? foreground : control.getParent().getForeground());
	}

	public int getParentIBackground()
	{
		return SWTUtil.getRGB(control.getParent().getBackground());
	}

	public IFont getIFont()
	{
		// The default font is wrapped lazily; the wrapper holds a table reference that dispose
		// releases.
		if (font == null)
			font = SWTFont.from(control.getFont());
		return font;
	}

	public void setIFont(IFont newFont)
	{
		SWTFont old = font;
		// The new font is set before the old one is released, so the control never holds a
		// released font.
		font = new SWTFont(newFont);
		control.setFont((org.eclipse.swt.graphics.Font)font.getUIPeer());
		if (old != null)
			old.disposePeer();
	}

	public void repaint()
	{
		control.redraw();
	}

	public void validate()
	{
		control.redraw();
	}

	public void requestFocus()
	{
		control.setFocus();
	}

	public void addFocusListener(IFocusListener listener)
	{
		// One bridge per component, made on the first listener and attached to the current
		// control.
		if (focusListener == null)
			focusListener = new SWTFocusListener(control, this);
		focusListener.addListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		if (keyListener == null)
			keyListener = new SWTKeyListener(control, this);
		keyListener.addListener(listener);
	}

	public void removeKeyListener(IKeyListener listener)
	{
		if (keyListener != null)
			keyListener.removeListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		if (mouseListener == null)
			mouseListener = new SWTMouseListener(control, this);
		mouseListener.addListener(listener);
	}

	public void removeMouseListener(IMouseListener listener)
	{
		if (mouseListener != null)
			mouseListener.removeListener(listener);
	}
}
