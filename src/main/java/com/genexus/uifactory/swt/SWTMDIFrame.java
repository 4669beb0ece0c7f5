/*
 * Builds and manages the single MDI main window: an SWT MDIShell holding an MDIDesktop whose
 * internal shells host the child frames. addFrame records each child twice, once by frame with its
 * modal bookkeeping and once by shell, so shell and desktop activation events can be routed back
 * to the owning SWTChildFrame. Toolbar, menu bar, status bar and an optional background image
 * canvas sit on the shell, and each shell resize repositions the status bar and the canvas.
 * getInstance creates the frame lazily; cleanup disposes it and clears the instance, so a later
 * call builds a new one.
 */
package com.genexus.uifactory.swt;

import com.genexus.Application;
import com.genexus.ICleanedup;
import com.genexus.PrivateUtilities;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IMDIFrame;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.UIFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eadfrith.swt.events.MDIDesktopEvent;
import org.eadfrith.swt.events.MDIDesktopListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.InternalShell;
import org.eclipse.swt.widgets.MDIDesktop;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class SWTMDIFrame implements IMDIFrame, ShellListener, MDIDesktopListener, ICleanedup, ControlListener 
{
	/**
	 * Maps each frame to its ChildFrameProps; the listing, switching and modal loops walk it in
	 * Hashtable order, which is unspecified.
	 */
	private Hashtable framesProps = new Hashtable();

	/**
	 * Maps each shell to its frame for routing events; addFrame and removeFrame keep it in step
	 * with framesProps.
	 */
	private Hashtable shellToFrameMapping = new Hashtable();
	public  MDIShell mdiShell;
	protected MDIDesktop mdiDesktop;
	private Image mdiBitmapImage;
	public ToolBar hackToolBar;
	private IPanel statusBarPanel;
	private boolean hasTitle=false;
	
	protected static SWTMDIFrame instance=null;
	private int toolbarSize=24;
	private IToolBar currentToolBar;
	private IMenuBar currentMenuBar;

	private boolean closeDisabled;

	MDICanvas bitmap = null;

	/**
	 * The shell fills the primary monitor's client area and opens minimized; listeners are
	 * attached after open, and the frame registers for application cleanup.
	 */
	public SWTMDIFrame() {
		Display display = SWTUIFactory.getDisplay();

		mdiShell = new MDIShell(display, SWT.SHELL_TRIM);
		mdiDesktop = new MDIDesktop(mdiShell, SWT.H_SCROLL | SWT.V_SCROLL);
		mdiShell.setText("GeneXus");
		mdiShell.setBounds(display.getPrimaryMonitor().getClientArea());
				
		// Placeholder toolbar, put back on the shell before it is disposed at cleanup
		hackToolBar = new ToolBar(mdiShell, SWT.FLAT);
		mdiShell.setToolBar(hackToolBar);
		hackToolBar.setSize(0,toolbarSize); 
		mdiShell.setEnabled(true);
		
		mdiShell.addShellListener(this);

		mdiShell.setMinimized(true);
		mdiShell.open();

		mdiShell.setResizeListener(this);

		mdiDesktop.addDesktopListener(this);
		Application.addCleanup(this);
	}
	protected MDIDesktop getMDIDesktop()
	{
		return mdiDesktop;
	}
	public Shell getUIPeer() {
		return mdiShell;
	}
	
	public void setVisible(boolean visible)
	{
		mdiShell.setVisible(visible);
	}

	public boolean getVisible()
	{
		return mdiShell.getVisible();
	}	
	/**
	 * Only the first panel passed in is kept for resizeStatusBar, yet each call initializes the
	 * given panel and reserves STATUSBAR_HEIGHT on the shell.
	 */
	public void initializeStatusBar(SWTPanel statusBar)
	{
		if (statusBarPanel == null)
			statusBarPanel = statusBar;
		statusBar.initialize(mdiShell);
		mdiShell.setStatusBarHeight(STATUSBAR_HEIGHT);

		if (statusBar != null && mdiShell.getMaximized())
		{
			mdiShell.setRedraw(false);
			NativeFunctions.getInstance().lockWindowUpdate(SWTUtil.getHandle(mdiShell));

			// Resize code
			mdiShell.setSize(mdiShell.getSize());
			mdiShell.setLocation(0, 0);

			// force resize
			mdiShell.setMaximized(false);
			mdiShell.setMaximized(true);

			mdiShell.setBounds(0, 0, mdiShell.getSize().x, mdiShell.getSize().y);
			NativeFunctions.getInstance().lockWindowUpdate(0);
			mdiShell.setRedraw(true);

		}
	}
	
	private final int STATUSBAR_HEIGHT = 22;
	private final int TOOLBAR_DEFAULT_HEIGHT = 24;
	/**
	 * Positions the panel kept by initializeStatusBar, not the statusBar argument, in a
	 * STATUSBAR_HEIGHT strip above the space the bars take: 27 with neither bar, else the
	 * toolbar's own height (24 if absent) plus 23 for a menu bar. A 600 pixel shell with a 30
	 * pixel toolbar and a menu bar gives y = 600 - 22 - 30 - 23 = 525.
	 */
	public void resizeStatusBar(IPanel statusBar, IToolBar toolBar, IMenuBar menuBar)
	{
		IComponent p;
		if ((p = statusBarPanel)!=null)
		{
			int y = mdiShell.getBounds().height - STATUSBAR_HEIGHT;
			if (toolBar==null && menuBar==null)
				y = y - 27;
			else
			{
				if (toolBar !=null)
					y = y - ((Composite)toolBar.getUIPeer()).getBounds().height;
				else
					y = y - TOOLBAR_DEFAULT_HEIGHT;

				if (menuBar!=null)
					y = y - 23;
			}
			p.setBounds(0, y, mdiShell.getBounds().width, STATUSBAR_HEIGHT);
		}
	}

	public void setEnabled(boolean b) {
	}

	public boolean hasTitle()
	{
		return hasTitle;
	}	

	public void setTitle(String string) {
		mdiShell.setText(string);
		hasTitle=true;
	}
	public void add(IPanel panel,String composite) {
	}
	public static SWTMDIFrame getInstance()
	{
		if (instance==null)
			instance= new SWTMDIFrame();
		return instance;
	}
	private void lockWindowUpdate(boolean locked)
	{
		boolean redraw = !locked;
		mdiDesktop.setRedraw(redraw);
		mdiShell.setRedraw(redraw);
	}
	/**
	 * The previous toolbar is the current one's peer, or the placeholder when none is set. A null
	 * toolbar just shrinks the previous one to zero and returns; otherwise the new peer is
	 * installed at shell width by toolbarSize with its wrapper's visibility, and the previous one
	 * is hidden unless it is the same widget. Growing and shrinking the shell by one pixel forces
	 * it to lay out around the change.
	 */
	public synchronized void setToolBar(IToolBar toolBar)
	{
		ToolBar previousToolBar = null;
		boolean sameToolBar = false;
		if (currentToolBar!=null)
			previousToolBar = (ToolBar)currentToolBar.getUIPeer();
		else
			previousToolBar = hackToolBar;
		
		// Set before the size nudges below, which fire controlResized, so the status bar is placed
		// for the new toolbar.
		currentToolBar = toolBar;	
		
		lockWindowUpdate(true);
		
		if (toolBar != null && toolBar.getUIPeer() == previousToolBar) 
			sameToolBar = true;

		if (toolBar == null && previousToolBar != null && !previousToolBar.isDisposed())
		{
			// Hide toolbar
			previousToolBar.setSize(0, 0);
			mdiShell.setSize(mdiShell.getSize().x, mdiShell.getSize().y + 1);
			mdiShell.setSize(mdiShell.getSize().x, mdiShell.getSize().y - 1);
						
			lockWindowUpdate(false);
			return;
		}

		if (toolBar != null) {
		
			ToolBar newToolBar = (ToolBar)toolBar.getUIPeer();
			newToolBar.setRedraw(true);
			mdiShell.setToolBar(newToolBar);
			newToolBar.setVisible(toolBar.getVisible());
			newToolBar.setSize(mdiShell.getSize().x, toolbarSize);

			mdiShell.setSize(mdiShell.getSize().x, mdiShell.getSize().y + 1);
			mdiShell.setSize(mdiShell.getSize().x, mdiShell.getSize().y - 1);

		}

		if (previousToolBar != null && !previousToolBar.isDisposed())
		{
			if (!sameToolBar)
			{
				// Hide toolbar
				previousToolBar.setSize(0, 0);
				previousToolBar.setRedraw(false);
				previousToolBar.setVisible(false);
			}
		}
		
		lockWindowUpdate(false);
	}	
	
	public void setMenuBar(IMenuBar menuBar)
	{
		// Stored for resizeStatusBar; a null or disposed menu clears the shell's menu bar.
		currentMenuBar = menuBar;
	
		if (menuBar == null || ((Menu)menuBar.getUIPeer()).isDisposed())
		{
			mdiShell.setMenuBar(null);
		}
		else
			mdiShell.setMenuBar((Menu)menuBar.getUIPeer());
	}
	
	/*
	 * MDI: tile the child windows.
	 */ 
	public void tileFrames()
	{
		mdiDesktop.tileShells();
	}
	/*
	 * Cascade the windows one by one.
	 */
	public void cascadeFrames()
	{		
		mdiDesktop.cascadeShells();
	}
	/*
	 * MDI: closing the main window is not allowed.
	 */
	public void disableMDIClose()
	{
		closeDisabled = true;
	}

	public void disableMDIMaximizeButton()
	{
	}
	public void disableMDIMinimizeButton()
	{
	}
	/*
	 * MDI: list windows name
	 */ 
	public String[] listWindows()
	{
		// Collects titles of frames at modal depth zero, leaving out frames blocked by another
		// frame's modal, in Hashtable order.
		Vector names = new Vector();
		
		Enumeration e = framesProps.elements();
		while (e.hasMoreElements())
		{
			ChildFrameProps fr=(ChildFrameProps)e.nextElement();
			if (fr.modalDepth==0)
				names.addElement(fr.frame.getTitle());
		}		
		String[] r = new String[names.size()];
		names.toArray(r);
		return r;
	}
	/*
	 * Bring to front window with given name.
	 * Index is used to disambiguate if more than one window has the same name
	 */ 
	public void switchWindow(String name, int index)
	{
		// index counts down over every frame at modal depth zero, whatever its title, so a frame
		// is selected only if it is at that position and its title equals name ignoring case;
		// index 1 passes over the first such frame and tests the second, and no match selects
		// nothing.
		Enumeration e = framesProps.elements();
		while (e.hasMoreElements())
		{
			ChildFrameProps fr=(ChildFrameProps)e.nextElement();
			if (fr.modalDepth!=0)
				continue;

			if (index==0 && fr.frame.getTitle().equalsIgnoreCase(name))
			{
				mdiDesktop.setSelectedShell((InternalShell)fr.frame.getUIPeer());
				break;
			}
			index--;
		}
	}
	public boolean isObjectOpened(String objId)
	{
		return false;
	}
	public boolean objectSetFocus(String objId)
	{
		return false;
	}
	public int getWidth()
	{
		return mdiShell.getSize().x;
	}
	public int getHeight()
	{
		return mdiShell.getSize().y;
	}

	public short setMDIBitmap(String filename, int style)
	{
		// Disposing any previous canvas keeps one at a time; the new one gets style 0, taking
		// MDICanvas's centered, unscaled path, and the result is always 0.
		if (bitmap!=null)
			bitmap.dispose();
		
		int gxstyle = 0;

		mdiBitmapImage = SWTUIFactory.getImage(filename);
		bitmap = new MDICanvas(this,mdiBitmapImage, gxstyle);
		bitmap.redraw();
		return 0;
	}

	// ShellListener
	public void shellClosed(ShellEvent arg0)
	{
		// The close is always vetoed; unless disableMDIClose was called, the application's MDI
		// cleanup is queued through UIFactory.invokeLater instead of running inside the event.
		if (!closeDisabled)
		{
			UIFactory.invokeLater(new Runnable() 
			{ 
				public void run()
				{
					Application.cleanupMDIClient();
				}
			});
			arg0.doit = false;
		}
		else
		{
			arg0.doit = false;
		}
	}
	public void shellIconified(ShellEvent arg0)
	{
	}
	public void shellDeiconified(ShellEvent arg0)
	{
	}

	/**
	 * Passes activation of the main shell to the desktop's selected child, first setting the
	 * display's ignoreRestoreFocus field to whether that frame holds an onDeactivateLastFocus.
	 */
	public void shellActivated(ShellEvent arg0) 
	{
		if (mdiDesktop.getSelectedShell()!=null)
		{
			SWTChildFrame frame = getFrame(mdiDesktop.getSelectedShell());
			if (frame!=null)
			{
				PrivateUtilities.setFieldValue(SWTUIFactory.getDisplay(), "ignoreRestoreFocus", new Boolean(frame.onDeactivateLastFocus!=null));
				frame.shellActivated();
			}
		}
	}

	public void shellDeactivated(ShellEvent arg0) 
	{
		if (mdiDesktop.getSelectedShell()!=null)
		{
			SWTChildFrame frame = getFrame(mdiDesktop.getSelectedShell());
			if (frame!=null && frame.isVisible())
				frame.shellDeactivated();
		}
	}

	public void controlResized(ControlEvent arg0)
	{
		resizeStatusBar(statusBarPanel, currentToolBar, currentMenuBar);
		
		if (bitmap != null) // only one at a time
		{
			bitmap.relocate();
		}
	}

	public void controlMoved(ControlEvent arg0)
	{
	}
	public void addFrame(SWTChildFrame frame)
	{
		framesProps.put(frame, new ChildFrameProps(frame));
		shellToFrameMapping.put(frame.getShell(), frame);
	}
	public void removeFrame(SWTChildFrame frame)
	{
		shellToFrameMapping.remove(frame.getShell());
		framesProps.remove(frame);
	}
	
	protected SWTChildFrame getFrame(Decorations shell)
	{
		return (SWTChildFrame)shellToFrameMapping.get(shell);
	}
	
	/**
	 * enabled is the frame's own state saved when its first modal blocker opened; modalDepth
	 * counts the modal frames blocking it.
	 */
	class ChildFrameProps
	{
		public boolean enabled;
		public int modalDepth=0;
		public SWTChildFrame frame;
		
		public ChildFrameProps(SWTChildFrame frame)
		{
			this.frame=frame;
			enabled=frame.isEnabled();
		}
	}
	/**
	 * Each other frame gains a modal level; only on the 0 to 1 step is its state saved and the
	 * frame disabled, so nested modals keep the first saved state. Two nested modals take a frame
	 * from 0 to 2 and save once.
	 */
	public synchronized void incModal(SWTChildFrame frame)
	{
		Enumeration e = framesProps.elements();
		while (e.hasMoreElements())
		{
			ChildFrameProps fr=(ChildFrameProps)e.nextElement();
			if (fr.frame==frame)
				continue;
			
			if (fr.modalDepth==0)
			{
				fr.enabled=fr.frame.isEnabled();
				fr.frame.setEnabled(false);
			}
			fr.modalDepth++;
		}
	}
	/**
	 * Checks before decrementing, so the saved state is restored only on the 1 to 0 step; calls
	 * must pair with incModal for the same frame or depths drift.
	 */
	public synchronized void decModal(SWTChildFrame frame)
	{
		Enumeration e = framesProps.elements();
		while (e.hasMoreElements())
		{
			ChildFrameProps fr=(ChildFrameProps)e.nextElement();
			if (fr.frame==frame)
				continue;
			
			if (fr.modalDepth==1)
			{
				if (!fr.enabled)
				{
					fr.frame.setEnabled(false);
				}
				else
				{
					fr.frame.setEnabledNoActivate(true);
				}
			}
			fr.modalDepth--;
		}
	}

	public void setToolbarSize(int size)
	{
		toolbarSize=size;
	}


	public void shellAdded(MDIDesktopEvent arg0)
	{
	}
	public void shellRemoved(MDIDesktopEvent arg0)
	{
	}
	public void shellActivated(MDIDesktopEvent arg0)
	{
		SWTChildFrame frame = getFrame(arg0.getShell());
		if (frame!=null)
		{
			frame.shellActivated();
		}
	}
	public void shellDeactivated(MDIDesktopEvent arg0)
	{
		SWTChildFrame frame = getFrame(arg0.getShell());
		if (frame!=null)
		{
			frame.shellDeactivated();
		}
	}

	/**
	 * Images go before the shell; exceptions are swallowed, and one raised before the last step
	 * leaves instance set.
	 */
	public void cleanup()
	{
		try
		{
			if (mdiBitmapImage!=null)
				mdiBitmapImage.dispose();

			if (image!=null)
				image.dispose();

			if (!(mdiShell.isDisposed()))
			{
				mdiShell.setToolBar(hackToolBar);				
				mdiShell.dispose();
			}
			instance=null;
		}
		catch(Exception e)
		{
			
		}
	}


	Image image;
	int type;
	/**
	 * A disabled canvas on the desktop that paints the background image. Style 1 fills the desktop
	 * client area with a scaled copy it owns; other styles keep natural size centered on the
	 * shell, so a 200 by 100 image on a 1000 by 700 shell sits at (400, 300).
	 */
	static class MDICanvas extends Canvas implements PaintListener
	{
		Image image;
		int type;
		Image img;
		private final SWTMDIFrame mdiFrame;

		public MDICanvas(SWTMDIFrame frame, Image image, int style) 
		{
			super(frame.mdiDesktop, SWT.NONE);
			this.mdiFrame = frame;
			this.image = image;
			this.type = style;

			addPaintListener(this);
			setEnabled(false);

			// Scale the image.
			if (style == 1)
			{
				super.setSize(frame.mdiDesktop.getClientArea().width, frame.mdiDesktop.getClientArea().height);
				img = new Image(SWTUIFactory.getDisplay(), image.getImageData().scaledTo(mdiFrame.getWidth(), mdiFrame.getHeight()));
			}
			else 
			{
				super.setSize(image.getImageData().width, image.getImageData().height);
				super.setLocation((mdiFrame.mdiShell.getSize().x - image.getImageData().width) >> 1, (mdiFrame.mdiShell.getSize().y - image.getImageData().height) >> 1);
				img = image;
			}
			setVisible(true);
		}

		/**
		 * Style 1 rebuilds its scaled copy, disposing the old one, only when the canvas no longer
		 * matches the desktop client area; other styles just recenter.
		 */
		public void relocate()
		{
			if (type == 1)
			{
				if (img != null && (getSize().x != mdiFrame.mdiDesktop.getClientArea().width || getSize().y != mdiFrame.mdiDesktop.getClientArea().height))
				{
					super.setSize(mdiFrame.mdiDesktop.getClientArea().width, mdiFrame.mdiDesktop.getClientArea().height);
					img.dispose();
					img = new Image(SWTUIFactory.getDisplay(), image.getImageData().scaledTo(getSize().x, getSize().y));
				}
			}
			else
				super.setLocation((mdiFrame.mdiShell.getSize().x - image.getImageData().width) >> 1, (mdiFrame.mdiShell.getSize().y - image.getImageData().height) >> 1);
		}
				
		public void paintControl(PaintEvent e) 
		{
			if (!isVisible())
				return;
		
			relocate();

			GC gc = e.gc;

			switch (type)
			{
				default:
					gc.drawImage(img, 0, 0);
					break;
			}
		}
	}
}
