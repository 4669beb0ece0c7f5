/*
 * Adapts a WFC Form to the IFrame interface for a window shown inside an MDI frame. The
 * constructor writes the title into the Form's own text and keeps the object name in a field, so
 * setTitle, getTitle and the Form's getText all share one value. Visibility, enabled state, focus,
 * height, window state and colours are read straight from the Form's getters.
 */
package com.genexus.uifactory.wfc;

import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILayoutManager;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.IWindowListener;
import com.ms.wfc.ui.Form;

/**
 * The host's window opened as an MDI child (on the WFC stand-in): the MDI frame reads its title and object name;
 * the rest of IFrame is not used by the example and does nothing.
 */
public class WFCChildWindow extends Form implements IFrame
{
	/**
	 * Held apart from the Form and replaced as given by setObjectName, with no check for null.
	 */
	private String objectName;

	public WFCChildWindow(String title, String objectName)
	{
		// No separate title field exists; getTitle reads this text back.
		setText(title);
		this.objectName = objectName;
	}

	public void setObjectName(String name) { objectName = name; }
	public String getObjectName() { return objectName; }
	public void setTitle(String title) { setText(title); }
	public String getTitle() { return getText(); }
	/**
	 * The Form itself is the peer, so a caller that unwraps the peer gets this same object.
	 */
	public Object getUIPeer() { return this; }
	public boolean isVisible() { return getVisible(); }
	public boolean isEnabled() { return getEnabled(); }
	public boolean isFocused() { return getFocused(); }
	public void requestFocus() { focus(); }
	/**
	 * True whatever parent the window has.
	 */
	public boolean isMdi() { return true; }
	public void add(IPanel panel, String constraint) { }
	public void addWindowListener(IWindowListener l) { }
	public void setModal(boolean modal) { }
	public void showFrame(GXWorkpanel workpanel) { }
	public void showModal() { }
	public void setGXHeight(int height, GXMenuBar menuBar) { }
	/**
	 * The Form's real height, which setGXHeight and setHeight leave unchanged.
	 */
	public int getGXHeight() { return getHeight(); }
	public boolean hasToolBar() { return false; }
	public void setToolBar(IToolBar toolBar) { }
	public void setMenuBar(IMenuBar menuBar) { }
	public void setBorderType(int type) { }
	public void setCloseButton(boolean show) { }
	public void setMaxButton(boolean show) { }
	public void setMinButton(boolean show) { }
	public void setCtrlBox(boolean show) { }
	public void setShowInTaskbar(boolean show) { }
	public void setFormIcon(String icon) { }
	public boolean isFocusOwner(IComponent component) { return false; }
	/**
	 * The component comes back unchanged without being placed on the form, so a caller can still
	 * chain on it.
	 */
	public IComponent add(IComponent component) { return component; }
	public IComponent add(IComponent component, String name) { return component; }
	public void add(IComponent component, int x, int y, int width, int height) { }
	public void remove(IComponent component) { }
	public void setLayout(ILayoutManager layout) { }
	public void setLeft(int left) { }
	public void setTop(int top) { }
	public void setHeight(int height) { }
	public void setWidth(int width) { }
	public void setSizeAndPosition(int x, int y, int width, int height, GXMenuBar menuBar) { }
	public void setGXWindowState(int state) { }
	/**
	 * Reads the Form's state even though setGXWindowState ignores its argument.
	 */
	public int getGXWindowState() { return getWindowState(); }
	public void setWaitCursor() { }
	public void setNormalCursor() { }
	public void addStatusBar(IPanel statusBar, String menuText) { }
	public void doMDILayout(int layout) { }
	public void addFocusListener(IFocusListener l) { }
	public void addKeyListener(IKeyListener l) { }
	public void addMouseListener(IMouseListener l) { }
	public int getIBackground() { return getBackColor().getRGB(); }
	public int getIForeground() { return getForeColor().getRGB(); }
	public void setIBackground(int rgb) { }
	public void setIForeground(int rgb) { }
	/**
	 * Returns this window's own colour instead of asking a parent.
	 */
	public int getParentIBackground() { return getIBackground(); }
	/**
	 * A new WFCFont wrapper is built on every call, so two calls give distinct objects around the
	 * same font.
	 */
	public IFont getIFont() { return new WFCFont(getFont()); }
	public void setIFont(IFont font) { }
	/**
	 * Identity test: only events whose source is this very form count as its own.
	 */
	public boolean isEventSource(Object source) { return source == this; }
	public boolean isFocusTraversable() { return false; }
	public void setFocusTraversable(boolean traversable) { }
	public void repaint() { }
	public void validate() { }
	public void removeKeyListener(IKeyListener l) { }
}
