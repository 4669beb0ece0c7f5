/*
 * Provides the main MDI container window as a lazily created shared instance that hosts child
 * forms, a replaceable toolbar, a docked status bar and an optional background bitmap. Child
 * windows are found by object name or title and brought to the front. The background is painted by
 * handlers attached to the MDI client only while a bitmap is set. Closing either runs application
 * cleanup or is cancelled once disableMDIClose has been called.
 */
package com.genexus.uifactory.wfc;

import com.genexus.Application;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IMDIFrame;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Bitmap;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.PaintEvent;
import com.ms.wfc.ui.PaintEventHandler;
import com.ms.wfc.ui.ToolBar;
import com.ms.win32.User32;

public class WFCMDIFrame extends Form implements IMDIFrame
{
	/**
	 * Lets only the first panel passed to setStatusBar be added.
	 */
	boolean statusBarSet = false;
	private ToolBar wfcToolbar;
	/**
	 * Shared frame returned by getInstance and created on its first call.
	 */
	static WFCMDIFrame instance = null;
	private boolean closeDisabled = false;

	public static WFCMDIFrame getInstance()
	{
		if (instance == null)
		{
			instance = new WFCMDIFrame();
		}

		return instance;
	}

	public void setToolBar(IToolBar toolBar)
	{
		// Passing the toolbar already shown returns early, with no remove and re-add.
		if (toolBar != null && wfcToolbar == toolBar.getUIPeer())
			return;

		// The permission is asserted before the native call. Locking with the frame's handle
		// freezes redraw while the toolbar is swapped, and LockWindowUpdate(0) at the end releases
		// it.
		PolicyEngine.assertPermission(PermissionID.SYSTEM);
 		User32.LockWindowUpdate(this.getHandle());

		if (wfcToolbar != null)
			this.remove (wfcToolbar);

		this.wfcToolbar = null;
		if (toolBar != null)
		{
			this.wfcToolbar = (ToolBar)toolBar.getUIPeer();
			this.add(wfcToolbar);
		}

		User32.LockWindowUpdate(0);

	}

	public WFCMDIFrame()
	{
		this.setIsMDIContainer(true);
		this.setWindowState(2);
		this.setVisible(true);
		this.setLocation(0, 0);
		// Closing is routed through windowClosing so it can be cancelled there.
		this.addOnClosing(new CancelEventHandler(this, "windowClosing"));

	}

	public boolean isObjectOpened(String objName)
	{
		if (objName == null || objName.length() == 0)
			return false;

		// The first character of the name is dropped, then the rest is compared with each child's
		// object name, ignoring case; "Xcustomer" matches a child named "Customer".
		objName = objName.substring(1);

		Form children[] = this.getMDIChildren();
		for (int i = 0; i < children.length; i++)
		{
			// A child that is not an IFrame, or whose lookup throws, is skipped by the empty
			// catch.
			try
			{
				if (((IFrame)children[i]).getObjectName().equalsIgnoreCase(objName))
					return true;
			}
			catch (Exception e)
			{
			}
		}
		return false;
	}

	public void add(IPanel panel, String layout)
	{
		Control control = (Control) panel.getUIPeer();
		this.add(control);
		// Only "South" sets a dock style; any other layout keeps the control's default docking.
		if (layout.equals("South"))
		{
			control.setDock(2);
		}
	}

	/**
	 * True while a full repaint of the MDI client has been requested, so the next paint draws
	 * instead of requesting again.
	 */
	boolean invalidated;
	public void onpaint(Object source,PaintEvent event)
	{
		// A paint whose clip touches the left or top edge invalidates the whole client and draws
		// nothing. The following paint sees the flag, clears it and draws.
		if (invalidated)
		{
			invalidated = false;
		}
		else if (event.clipRect.x == 0 || event.clipRect.y == 0)
		{
			invalidated = true;
			this.getMDIClient().invalidate();
			return;
		}

		Graphics g = event.graphics;
		g.setClip(event.clipRect);

		switch(bitmapShow)
		{
			case 1: // stretched
				g.drawImage(image, this.getClientRect(), true);
				break;

			default: // centered
				// Halves the spare space with a shift: client width 800 and image width 200 give x
				// = 600 >> 1 = 300.
				g.drawImage(image, ((this.getClientSize().x-image.getSize().x)>>1), ((this.getClientSize().y-image.getSize().y)>>1));
		}
	}

	/**
	 * Background image and mode set by setMDIBitmap; mode 1 stretches and any other value centers.
	 */
	Bitmap image = null;
	int bitmapShow = 0;

	private void windowClosing(Object source, CancelEvent event)
	{
		if (!closeDisabled)
		{
			Application.cleanupMDIClient();
		}
		else
		{
			// Cancelling the event keeps the frame open.
			event.cancel = true;
		}
	}

	public void disableMDIClose()
	{
		closeDisabled = true;
	}

	public void onresize(Object source,Event event)
	{
		// Marks the full invalidate so the next paint draws the image at its new position instead
		// of invalidating again.
		invalidated = true;
		this.getMDIClient().invalidate();
	}

	public void switchWindow(String name, int position)
	{
		Form children[] = this.getMDIChildren();

		// The child at the index is activated and raised only when its title matches the name,
		// ignoring case; otherwise nothing happens.
		if (children[position].getText().equalsIgnoreCase(name))
		{
			this.setActiveControl(children[position]);
			children[position].bringToFront();
		}
	}

	public boolean objectSetFocus(String objName)
	{
		if (objName == null || objName.length() == 0)
			return false;

		// Matches names as isObjectOpened does, but activates and raises the first match.
		objName = objName.substring(1);

		Form children[] = this.getMDIChildren();
		for (int i = 0; i < children.length; i++)
		{
			try
			{
				if (((IFrame)children[i]).getObjectName().equalsIgnoreCase(objName))
				{
					this.setActiveControl(children[i]);
					children[i].bringToFront();
					return true;
				}
			}
			catch (Exception e)
			{
			}
		}
		return false;
	}

	public void disableMDIMinimizeButton()
	{
		this.setMinimizeBox(false);
	}

	void setStatusBar(IPanel panel)
	{
		if (!statusBarSet)
		{
			Control control = (Control) panel.getUIPeer();
			this.add(control);
			control.setDock(2);
			statusBarSet = true;
		}
	}

	public short setMDIBitmap(String filename, int show)
	{
		// Handlers are added only when going from no image to an image, so repeated calls with a
		// bitmap don't add more. A null result from getImage requests their removal and clears the
		// image. The final invalidate repaints with the new image and mode.
		Bitmap bmp = WFCUIFactory.getImage(filename);

		if (bmp == null)
		{
			this.getMDIClient().removeOnPaint(new PaintEventHandler(this,"onpaint"));
			this.getMDIClient().removeOnResize(new EventHandler(this,"onresize"));
		}
		else if (image == null)
		{
			this.getMDIClient().addOnPaint(new PaintEventHandler(this,"onpaint"));
			this.getMDIClient().addOnResize(new EventHandler(this,"onresize"));
		}
		image = bmp;
		bitmapShow = show;

		this.getMDIClient().invalidate();
		return 0;
	}

	public String[] listWindows()
	{
		Form children[] = this.getMDIChildren();

		// Titles come in the order getMDIChildren returns the children.
		String list[] = new String[children.length];

		for (int i = 0; i < list.length; i++)
		{
			list[i] = children[i].getText();
		}
		return list;
	}

	/**
	 * Disable the MaximizeButton of the MDI GeneXus Window.
	 */

	public void disableMDIMaximizeButton()
	{
		this.setMaximizeBox(false);
	}
}
