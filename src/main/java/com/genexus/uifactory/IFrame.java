/*
 * Contract for a toolkit's window peer. It holds panels, components, a toolbar, a menu bar and a
 * status bar, sets its own bounds, chrome, icon, title and cursor, and is shown either as a work
 * panel's frame or modally. UIFactory.getFrame returns one for SWT and throws
 * IllegalStateException under any other UI setting.
 */
package com.genexus.uifactory;

import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;

/**
 * Window peer. Style setters act before the native window exists; setSizeAndPosition(0, 0, ...) centres; window state 0 normal, 1 minimized, 2 maximized; showModal returns when the window is disposed.
 */
public interface IFrame extends IComponent
{
	void add(IPanel panel, String constraint);
	void addWindowListener(IWindowListener l);
	void dispose();
	void setModal(boolean modal);
	void setTitle(String title);
	void showFrame(GXWorkpanel workpanel);
	/**
	 * UIFactory.isNativeModal says SWT runs a modal window in a nested event loop on the caller's
	 * thread, so on SWT this call holds that thread until the window is disposed.
	 */
	void showModal();
	String getTitle();
	void setGXHeight(int height, GXMenuBar menuBar);
	int getGXHeight();
	boolean hasToolBar();
	void setToolBar(IToolBar toolBar);
	/**
	 * UIFactory.getMenuBar builds the IMenuBar from a work panel, and that panel's frame must
	 * already exist.
	 */
	void setMenuBar(IMenuBar menuBar);
	void setBorderType(int type);
	void setCloseButton(boolean show);
	void setMaxButton(boolean show);
	void setMinButton(boolean show);
	void setCtrlBox(boolean show);
	void setShowInTaskbar(boolean show);
	void setFormIcon(String icon);
	boolean isFocusOwner(IComponent component);
	IComponent add(IComponent component);
	IComponent add(IComponent component, String name);
	void add(IComponent component, int x, int y, int width, int height);
	void remove(IComponent component);
	void setLayout(ILayoutManager layout);
	void setLeft(int left);
	int getLeft();
	void setTop(int top);
	int getTop();
	void setHeight(int height);
	void setWidth(int width);
	void setSizeAndPosition(int x, int y, int width, int height, GXMenuBar menuBar);
	boolean isMdi();
	void setObjectName(String name);
	String getObjectName();
	void setGXWindowState(int state);
	int getGXWindowState();
	boolean isFocused();
	void setWaitCursor();
	void setNormalCursor();
	void addStatusBar(IPanel statusBar, String menuText);
	void doMDILayout(int layout);
}
