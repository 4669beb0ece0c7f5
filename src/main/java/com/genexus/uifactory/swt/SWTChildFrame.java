/*
 * Presents a GeneXus form as an internal window inside the single MDI desktop returned by
 * SWTMDIFrame.getInstance(), and reuses SWTFrame for window style, listeners and disposal.
 * initialize registers the frame with that MDI frame and, when the frame is modal, also calls
 * incModal. widgetDisposed undoes both calls. Each time the frame is activated, it pushes its own
 * tool bar, menu bar and status bar into the shared MDI frame. When the MAXIMIZED_FORMS preference
 * equals "1", setSizeAndPosition stretches frames past the monitor's client area instead of
 * placing them normally.
 */
package com.genexus.uifactory.swt;

import com.genexus.ModelContext;
import com.genexus.ui.GXMenuBar;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.InternalShell;
import org.eclipse.swt.widgets.Shell;

public class SWTChildFrame extends SWTFrame {
	/**
	 * Holds the maximized state captured when the shell opens and on each shellDeactivated;
	 * setEnabledNoActivate reapplies it.
	 */
	private boolean isMaximized = false;	
	IToolBar toolBar;
	Rectangle originalBounds;
	Rectangle maxBounds;
	private boolean modal;
	private IMenuBar menuBar;
	/**
	 * Read once when the class loads, so a later change to the preference has no effect in the
	 * running process.
	 */
	private static boolean allFramesMaximized = ModelContext.getModelContext().
		getPreferences().getProperty("MAXIMIZED_FORMS", "0").equals("1");
	
	private IPanel statusBarPanel;
	
	public SWTChildFrame(Display display, boolean modal) {
		// The superclass receives modal false, so its initialize adds no APPLICATION_MODAL bit to
		// the internal shell; modality is counted on the MDI frame through incModal and decModal
		// instead.
		super(display, false); //El shell solo existe despues que initializeui creo la mdi.
		this.modal = modal;
	}

	public void initialize(Object data){		
		super.initialize(data);
		SWTMDIFrame mdiFrame = SWTMDIFrame.getInstance();
		// Registration comes after super.initialize, so the shell already exists at this point;
		// widgetDisposed reverses these calls in the opposite order.
		mdiFrame.addFrame(this);
		if (modal)
			mdiFrame.incModal(this);		
	}
	
	protected Decorations createShell(Display display, int windowStyle)
	{
		SWTMDIFrame mdiFrame = SWTMDIFrame.getInstance();
		// The shell is parented to the MDI desktop rather than the display, so the inherited
		// showInTaskBar setting is never consulted. It is opened at once with redraw off, and
		// SWTFrame.setVisible turns redraw back on the first time the frame is shown.
		InternalShell newShell = new InternalShell(mdiFrame.getMDIDesktop(), windowStyle);
		newShell.setRedraw(false);
		newShell.open();
		isMaximized = newShell.getMaximized();
		newShell.addShellListener(this);
		return newShell;
	}
	
	public SWTChildFrame(Shell parent, boolean modal) {
		this(parent.getDisplay(), modal);
	}

	// Tool Bar
	public void setToolBar(IToolBar toolBar) {
		this.toolBar = toolBar;
		setToolBarNow();		
	}

	// Menu Bar
	public void setMenuBar(IMenuBar menuBar) {
		this.menuBar = menuBar;		
		setMenuBarNow();
	}
	
	public void addStatusBar(IPanel statusBar, String menuText)
	{
		statusBarPanel = statusBar;
		SWTMDIFrame.getInstance().resizeStatusBar(statusBarPanel, toolBar, menuBar);
	}

	public boolean isMdi() {
		return true;
	}
	
	public void setShowInTaskbar(boolean visible)
	{
	}
	
	/**
	 * This is not the ShellListener callback, which takes a ShellEvent and is inherited;
	 * setSizeAndPosition calls this version. It makes this frame's bars the ones shown by the MDI
	 * frame, then refocuses the control that was saved at the last deactivation.
	 */
	public void shellActivated()
	{
		setToolBarNow();
		setMenuBarNow();
		
		SWTMDIFrame.getInstance().resizeStatusBar(statusBarPanel, toolBar, menuBar);
		
		if (super.onDeactivateLastFocus != null && !super.onDeactivateLastFocus.isDisposed())
		{
			if (super.onDeactivateLastFocusVisible)
				super.onDeactivateLastFocus.setVisible(true);
			super.onDeactivateLastFocus.forceFocus();
		}
	}
	
	/**
	 * Records the focused control, its visibility and the maximized state for shellActivated and
	 * setEnabledNoActivate to restore; it does nothing before the shell exists.
	 */
	public void shellDeactivated()
	{
		if (shell != null)
		{
			super.onDeactivateLastFocus = shell.getDisplay().getFocusControl();
			if (super.onDeactivateLastFocus != null)
				super.onDeactivateLastFocusVisible = super.onDeactivateLastFocus.getVisible();
			isMaximized = shell.getMaximized();			
		}
	}

	public void setEnabledNoActivate(boolean enabled)
	{
		((InternalShell) shell).setEnabledSpecial(enabled);
		// Reapplies the maximized state last recorded by createShell or shellDeactivated.
		shell.setMaximized(isMaximized);		
	}

	private void setToolBarNow()
	{
		SWTMDIFrame.getInstance().setToolBar(toolBar);
	}

	private void setMenuBarNow()
	{
		SWTMDIFrame.getInstance().setMenuBar(menuBar);
	}

	public void setSizeAndPosition(int X, int Y, int width, int height, GXMenuBar ctrlBar)
	{
		if (allFramesMaximized)
		{
			if (X < 0)
				X = 0;

			if (Y < 0)
				Y = 0;

			validate();
			shell.pack();
			Rectangle rect = SWTUIFactory.getDisplay().getPrimaryMonitor().getClientArea();
			// The height loses SWTMenuBar.TOOLBAR_HEIGHT, matching the MDI adjustment in
			// SWTFrame.setSizeAndPosition.
			originalBounds = new Rectangle(X, Y, getSize().x, getSize().y - SWTMenuBar.TOOLBAR_HEIGHT);
			// Grows the client area by 10 pixels to the left, 50 upward, 20 in width and 100 in
			// height; for example, (0,0,1920,1040) becomes (-10,-50,1940,1140).
			maxBounds = new Rectangle(rect.x - 10 , rect.y - 50, rect.width + 20, rect.height + 100);			
			
			SWTMDIFrame.getInstance().getMDIDesktop().getSelectedShell();

			// A frame whose object name is calendar, in any letter case, keeps its packed size at
			// the clamped position instead.
			if (!getObjectName().equalsIgnoreCase("calendar"))
				shell.setBounds(maxBounds);
			else
				shell.setBounds(originalBounds);
			
			if (shell instanceof Shell)
			{
				shell.setRedraw(false);
				((Shell) shell).open();
			}
		}
		else
		{
			super.setSizeAndPosition(X, Y, width, height, ctrlBar);
			// A non-maximized frame is placed by the superclass and then activated, so the MDI
			// frame shows its bars.
			shellActivated();
		}
	}
	
	public void setTitle(String text) {
		super.setTitle(text);
		if (!SWTMDIFrame.getInstance().hasTitle()) //Si el padre tiene la app, esta no tiene poner el title.
			SWTMDIFrame.getInstance().setTitle(text);
	}
	
	@Override
	public void doMDILayout(int MDILayout)
	{
		// Value 2 cascades the MDI frames and 3 or 4 tiles them; any other value does nothing.
		switch(MDILayout)
		{
			case 2: // cascade
            	SWTMDIFrame.getInstance().cascadeFrames();
            	break;
			case 3:
			case 4: // tile
           	    SWTMDIFrame.getInstance().tileFrames();
           	    break;
		}

	}
	
	public void cleanup()
	{
		try
		{
			super.cleanup();
		}catch(SWTException swtException)
		{
			// Only SWT.ERROR_THREAD_INVALID_ACCESS is swallowed during cleanup. Every other code is
			// rethrown.
			if (swtException.code != SWT.ERROR_THREAD_INVALID_ACCESS)
				throw swtException;
		}
	}
	
	public void widgetDisposed(DisposeEvent e) {
		super.widgetDisposed(e);
		SWTMDIFrame mdiFrame = SWTMDIFrame.getInstance();
		if (modal)
			mdiFrame.decModal(this);
		mdiFrame.removeFrame(this);
	}
	
}
