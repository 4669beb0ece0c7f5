package org.eclipse.swt.widgets;

import java.util.ArrayList;

import org.eadfrith.swt.events.MDIDesktopEvent;
import org.eadfrith.swt.events.MDIDesktopListener;
import org.eadfrith.swt.events.SafeEventListenerList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.internal.win32.CLIENTCREATESTRUCT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.OSMDI;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * Wrapper for Windows MDI client.  This class manages a list of MDI child shells
 * (instances of InternalShell subclasses) hosted by an MDIShell.
 *
 */
public class MDIDesktop extends Composite {

    // Data
    private java.util.List			m_shells = new ArrayList(3);
    /**
     * Created lazily by getDesktopListenerList on first add or fire.
     */
    private MDIDesktopListenerList	m_desktopListenerList;
    
    private Listener			m_disposeListener;
    private Listener			m_activateListener;
    private Listener			m_deactivateListener;
    
    /**
     * On by default, so MDI system keys work without configuration.
     */
    private boolean				m_handleMDIAccelerators = true;
    
    
	// MDI attributes
	private static final TCHAR c_mdiClass = new TCHAR (0, "MDICLIENT", true); //$NON-NLS-1$
	/**
	 * The class brush last made by setBackground; 0 while the class keeps its own.
	 */
	private static int c_backgroundBrush;
    
    // Shell filters
    private static InternalShellFilter		c_visibleShellFilter;
    private static InternalShellFilter		c_hiddenShellFilter;
    private static InternalShellFilter		c_enabledShellFilter;
    private static InternalShellFilter		c_disabledShellFilter;
    private static InternalShellFilter		c_iconifiedShellFilter;
    
	static class MDIDesktopListenerList extends SafeEventListenerList
	{
	    /**
	     * Resolved by name when this nested class is initialized; see loadClass for the failure
	     * case.
	     */
	    static Class mdiDesktopListenerClass = loadClass("org.eadfrith.swt.events.MDIDesktopListener");
	    
	    public MDIDesktopListenerList()
	    {
	        super(mdiDesktopListenerClass);
	    }
	    
	    /**
	     * Retrieve listeners.
	     * 
	     * @return	Registered listeners.
	     */
	    public MDIDesktopListener[] getDesktopListeners()
	    {
	        MDIDesktopListener[]	returnValue = new MDIDesktopListener[m_listeners.size()];
	        m_listeners.toArray(returnValue);
	        return returnValue;
	    }
	    
	    /**
	     * Fire shell added event.
	     * 
	     * @param event		Event
	     */
	    public void fireShellAdded(MDIDesktopEvent event)
	    {
	        // Listeners are called from the last registered to the first. m_firingListeners refers
	        // to the live list only for the duration of the loop and is then set back to what it
	        // was: null, or the list of an outer fire when a listener fires another event.
	        java.util.List outerFiringListeners = m_firingListeners;
	        m_firingListeners = m_listeners;
	        
	        for(int i = m_firingListeners.size() - 1;i >= 0;i--)
	        {
	            ((MDIDesktopListener)(m_firingListeners.get(i))).shellAdded(event);
	        }
	        
	        m_firingListeners = outerFiringListeners;
	    }
	    
	    /**
	     * Fire shell removed event.
	     * 
	     * @param event		Event
	     */
	    public void fireShellRemoved(MDIDesktopEvent event)
	    {
	        java.util.List outerFiringListeners = m_firingListeners;
	        m_firingListeners = m_listeners;
	        
	        for(int i = m_firingListeners.size() - 1;i >= 0;i--)
	        {
	            ((MDIDesktopListener)(m_firingListeners.get(i))).shellRemoved(event);
	        }
	        
	        m_firingListeners = outerFiringListeners;
	    }
	    
	    /**
	     * Fire shell activated event.
	     * 
	     * @param event		Event
	     */
	    public void fireShellActivated(MDIDesktopEvent event)
	    {
	        java.util.List outerFiringListeners = m_firingListeners;
	        m_firingListeners = m_listeners;
	        
	        for(int i = m_firingListeners.size() - 1;i >= 0;i--)
	        {
	            ((MDIDesktopListener)(m_firingListeners.get(i))).shellActivated(event);
	        }
	        
	        m_firingListeners = outerFiringListeners;
	    }
	    
	    /**
	     * Fire shell deactivated event.
	     * 
	     * @param event		Event
	     */
	    public void fireShellDeactivated(MDIDesktopEvent event)
	    {
	        java.util.List outerFiringListeners = m_firingListeners;
	        m_firingListeners = m_listeners;
	        
	        for(int i = m_firingListeners.size() - 1;i >= 0;i--)
	        {
	            ((MDIDesktopListener)(m_firingListeners.get(i))).shellDeactivated(event);
	        }
	        
	        m_firingListeners = outerFiringListeners;
	    }
	    
	    /**
	     * Load class.
	     * 
	     * @param className	Class name
	     * @return			Class
	     */
	    static Class loadClass(String className)
	    {
	        try {
	            return Class.forName(className);
	            
	        } catch(ClassNotFoundException CNFE) {
	            // Rethrown as an Error, so a missing listener class fails class initialization
	            // instead of leaving mdiDesktopListenerClass null.
	            throw new NoClassDefFoundError(CNFE.getMessage());
	        }
	    }
	}
	
    interface InternalShellFilter
    {
    	public boolean accept(InternalShell shell);
    }
	
	/**
	 * Create an MDIDesktop with the specified style.
	 * 
	 * @param parent	Parent
	 * @param style		Style.
	 */	
	public MDIDesktop(MDIShell parent, int style)
	{
	    // The style is masked before the native window is created. setDesktop throws
	    // IllegalArgumentException if the parent already hosts a different desktop.
	    super(parent, checkStyle(style));
	    parent.setDesktop(this);
		setVisible(true);
	}

	/**
	 * Add listener for desktop events.
	 * 
	 * @param listener	Listener
	 */	
	public void addDesktopListener(MDIDesktopListener listener)
	{
	    checkWidget ();
	    getDesktopListenerList().addListener(listener);
	}
	
	/**
	 * Remove listener for desktop events.
	 * 
	 * @param listener	Listener
	 */	
	public void removeDesktopListener(MDIDesktopListener listener)
	{
	    checkWidget ();
	    getDesktopListenerList().removeListener(listener);
	}
	
	public MDIDesktopListener[] getDesktopListeners()
	{
	    // Returns an empty array without creating the listener list.
	    return null == m_desktopListenerList ? new MDIDesktopListener[0] : m_desktopListenerList.getDesktopListeners();
	}

	/**
	 * Set background color.
	 * 
	 * @param color					Color
	 */	
	public void setBackground(Color color)
	{
	    super.setBackground(color);
	    
	    // A null color resets the widget to its default, and getBackground then yields that
	    // default, so the class brush is always made from a real color.
	    if (color == null) color = getBackground();
	    int pixel = OS.CreateSolidBrush(color.handle);
	    // -10 is GCL_HBRBACKGROUND. The class brush is shared by every desktop, so the brush it
	    // replaces is no longer used and is deleted.
	    OSMDI.SetClassLong(handle, -10, pixel);
	    if (c_backgroundBrush != 0) OS.DeleteObject(c_backgroundBrush);
	    c_backgroundBrush = pixel;
	}

	/**
	 * Returns the currently active MDI child. This is not necessarily the
	 * MDI child with the focus.
	 * 
	 * @return	The active MDI child, or null if there is none.
	 */
	public InternalShell getSelectedShell()
	{
	    checkWidget();
	    int	internalHandle = OS.SendMessage(handle, OSMDI.WM_MDIGETACTIVE, 0, 0);
	    // WM_MDIGETACTIVE returns 0 when no child is active, which maps to null here.
	    return internalHandle > 0 ? (InternalShell)getDisplay().getControl(internalHandle) : null;
	}

	/**
	 * Set the active shell.
	 * 
	 * @param shell	The shell to activate.
	 */
	public void setSelectedShell(InternalShell shell)
	{
	    checkWidget ();
	    // The activate message is sent only when the shell is not already the active child.
	    if(shell.handle != OS.SendMessage(handle, OSMDI.WM_MDIGETACTIVE, 0, 0))
	        OS.SendMessage(handle, OSMDI.WM_MDIACTIVATE, shell.handle, 0);
	}

	/**
	 * Check to see whether the specified shell is the selected shell.
	 * 
	 * @param shell	Shell to test.
	 * @return		True if shell is selected, false if not.
	 */
	public boolean isSelectedShell(InternalShell shell)
	{
	    checkWidget();
	    return shell.handle == OS.SendMessage(handle, OSMDI.WM_MDIGETACTIVE, 0, 0);
	}

	/**
	 * Select next shell.
	 */
	public void selectNextShell()
	{
	    checkWidget();
	    OS.SendMessage(handle, OSMDI.WM_MDINEXT, 0, 0);
	}

	/**
	 * Select next shell.
	 * 
	 * @param relative	Child to set next from.
	 */
	public void selectNextShell(InternalShell relative)
	{
	    checkWidget();
	    // The step is taken relative to the given child rather than the active one.
	    OS.SendMessage(handle, OSMDI.WM_MDINEXT, relative.handle, 0);
	}

	/**
	 * Select previous shell.
	 */
	public void selectPreviousShell()
	{
	    checkWidget();
	    // A nonzero lParam makes WM_MDINEXT step to the previous child instead of the next.
	    OS.SendMessage(handle, OSMDI.WM_MDINEXT, 0, 1);
	}

	/**
	 * Select previous shell.
	 * 
	 * @param relative	Child to set previous from.
	 */
	public void selectPreviousShell(InternalShell relative)
	{
	    checkWidget();
	    OS.SendMessage(handle, OSMDI.WM_MDINEXT, relative.handle, 1);
	}

	/**
	 * Tile MDI shells horizontally.
	 */		
	public void tileShells()
	{
	    tileShells(SWT.HORIZONTAL, false);
	}

	/**
	 * Tile MDI shells horizontally.
	 * 
	 * @param workingSetOnly		Set to false if tile should affect all the
	 * 								MDI children or true if disabled MDI
	 * 								children should be skipped.
	 */		
	public void tileShells(boolean workingSetOnly)
	{
	    tileShells(SWT.HORIZONTAL, workingSetOnly);
	}

	/**
	 * Tile MDI shells.
	 * 
	 * @param orientation		Orientation to tile windows in (SWT.VERTICAL or
	 *							SWT.HORIZONTAL).
	 */		
	public void tileShells(int orientation)
	{
	    tileShells(orientation, false);
	}

	/**
	 * Tile MDI shells.
	 * 
	 * @param orientation		Orientation to tile windows in (SWT.VERTICAL or
	 *							SWT.HORIZONTAL).
	 * @param workingSetOnly	Set to false if tile should affect all the
	 * 							MDI children or true if disabled MDI
	 * 							children should be skipped.
	 */		
	public void tileShells(int orientation, boolean workingSetOnly)
	{
	    checkWidget();
	    // With workingSetOnly, disabled children keep their position and size.
	    int	flags = workingSetOnly ? OSMDI.MDITILE_SKIPDISABLED : 0;
	    
	    switch(orientation)
	    {
	    	case SWT.HORIZONTAL:
	    	    flags |= OSMDI.MDITILE_HORIZONTAL;
	    	    break;
	    	case SWT.VERTICAL:
	    	    flags |= OSMDI.MDITILE_VERTICAL;
	    	    break;
	    	default:
	    	    // Any orientation other than the two constants is rejected before a message is
	    	    // sent.
	    	    throw new IllegalArgumentException("Tile orientation must be SWT.HORIZONTAL or SWT.VERTICAL"); //$NON-NLS-1$
	    }
	    
	    OS.SendMessage(handle, OSMDI.WM_MDITILE, flags, 0);
	}

	/**
	 * Cascades all the MDI shells.
	 */		
	public void cascadeShells()
	{
	    cascadeShells(false);
	}

	/**
	 * Cascades the MDI shells
	 * 
	 * @param workingSetOnly	Set to false if cascade should affect all the
	 * 							MDI children or true if disabled MDI
	 * 							children should be skipped.
	 */		
	public void cascadeShells(boolean workingSetOnly)
	{
	    checkWidget();
	    int	flags = workingSetOnly ? OSMDI.MDITILE_SKIPDISABLED : 0;
	    OS.SendMessage(handle, OSMDI.WM_MDICASCADE, flags, 0);
	}

	/**
	 * Arrange MDI shell icons.
	 */		
	public void arrangeIcons()
	{
	    checkWidget();
	    OS.SendMessage(handle, OSMDI.WM_MDIICONARRANGE, 0, 0);
	}

	/**
	 * Close selected MDI shell.
	 */		
	public void closeSelectedShell()
	{
		InternalShell selectedShell = getSelectedShell();
		
		if(null != selectedShell)
		{
			selectedShell.close();
		}
	}

	/**
	 * Close all MDI shells.
	 */		
	public void closeShells()
	{
	    InternalShell[] shells = getShells();
	    
	    // Iterates over a snapshot from getShells(), because closing a shell can fire its dispose
	    // listener, which removes it from m_shells while the loop runs.
	    for(int i = shells.length - 1;i >= 0;i--)
	    {
	        shells[i].close();
	    }
	}

	public int getShellCount()
	{
	    return m_shells.size();
	}
	
	public InternalShell[] getShells()
	{
	    // A copy: changing the returned array does not change the desktop's list.
	    InternalShell[]	shells = new InternalShell[m_shells.size()];
	    m_shells.toArray(shells);
	    return shells;
	}
	
	/**
	 * An index outside 0 to getShellCount() - 1 throws IndexOutOfBoundsException.
	 */
	public InternalShell getShell(int index)
	{
	    return (InternalShell)m_shells.get(index);
	}

	/**
	 * Get the number of visible child shells.
	 * 
	 * @return	Visible child shell count.
	 */	
	public int getVisibleShellCount()
	{
	    return getFilteredShellCount(getVisibleShellFilter());
	}

	/**
	 * Get the visible child shells.
	 * 
	 * @return	An array of visible child shells.
	 */	
	public InternalShell[] getVisibleShells()
	{
	    return getFilteredShells(getVisibleShellFilter());
	}

	/**
	 * Get the number of hidden child shells.
	 * 
	 * @return	Hidden child shell count.
	 */	
	public int getHiddenShellCount()
	{
	    return getFilteredShellCount(getHiddenShellFilter());
	}

	/**
	 * Get the hidden child shells.
	 * 
	 * @return	An array of hidden child shells.
	 */	
	public InternalShell[] getHiddenShells()
	{
	    return getFilteredShells(getHiddenShellFilter());
	}

	/**
	 * Get the number of iconified child shells.
	 * 
	 * @return	Iconified child shell count.
	 */	
	public int getIconifiedShellCount()
	{
	    return getFilteredShellCount(getIconifiedShellFilter());
	}

	/**
	 * Get the iconified child shells.
	 * 
	 * @return	An array of iconified child shells.
	 */	
	public InternalShell[] getIconifiedShells()
	{
	    return getFilteredShells(getIconifiedShellFilter());
	}

	/**
	 * Get the number of enabled child shells.
	 * 
	 * @return	Enabled child shell count.
	 */	
	public int getEnabledShellCount()
	{
	    checkWidget();
	    return getFilteredShellCount(getEnabledShellFilter());
	}

	/**
	 * Get the enabled child shells.
	 * 
	 * @return	An array of enabled child shells.
	 */	
	public InternalShell[] getEnabledShells()
	{
	    checkWidget();
	    return getFilteredShells(getEnabledShellFilter());
	}

	/**
	 * Get the number of disabled shells.
	 * 
	 * @return	Disabled child shell count.
	 */	
	public int getDisabledShellCount()
	{
	    return getFilteredShellCount(getDisabledShellFilter());
	}

	/**
	 * Get the disabled child shells.
	 * 
	 * @return	An array of disabled child shells.
	 */	
	public InternalShell[] getDisabledShells()
	{
	    return getFilteredShells(getDisabledShellFilter());
	}

	/**
	 * Check whether MDI system accelerators are handled.
	 * 
	 * @return	True if MDI system accelerators are handled.
	 */	
	public boolean getHandleMDIAccelrators()
	{
	    return m_handleMDIAccelerators;
	}

	/**
	 * Set whether MDI system accelerators are handled.
	 * 
	 * @param handleAccelerators	True to handle MDI system accelerators.
	 */	
	public void setHandleMDIAccelrators(boolean handleAccelerators)
	{
	    m_handleMDIAccelerators = handleAccelerators;
	}

	/**
	 * Each shell gets the same three listener instances. The dispose listener keeps m_shells in
	 * step with disposal.
	 */
	protected void addShell(InternalShell shell)
	{
		checkWidget();
	    getShellList().add(shell);
	    shell.addListener(SWT.Dispose, getDisposeListener());
	    shell.addListener(SWT.Activate, getActivateListener());
	    shell.addListener(SWT.Deactivate, getDeactivateListener());
	    
	    fireShellAdded(shell);
	}
	
	protected void removeShell(InternalShell shell)
	{
	    checkWidget();

		// The native child is destroyed before the shell leaves the list, so shellRemoved
		// listeners see a list that no longer contains it.
		OS.SendMessage(handle, OSMDI.WM_MDIDESTROY, shell.handle, 0);

		getShellList().remove(shell);

	    fireShellRemoved(shell);
	}

	/**
	 * Created once and shared by every child shell of this desktop.
	 */
	protected Listener getDisposeListener()
	{
	    if(null == m_disposeListener)
	    {
			m_disposeListener = new Listener()
			{
	            public void handleEvent(Event e)
	            {
	                removeShell((InternalShell)e.widget);
	            }
	        };
	    }
	    
	    return m_disposeListener;
	}

	protected Listener getActivateListener()
	{
	    if(null == m_activateListener)
	    {
	        m_activateListener = new Listener()
	        {
	            public void handleEvent(Event e)
	            {
	            	fireShellActivated((InternalShell)e.widget);
	            }
	        };
	    }
	    
	    return m_activateListener;
	}

	protected Listener getDeactivateListener()
	{
	    if(null == m_deactivateListener)
	    {
	        m_deactivateListener = new Listener()
			{
	            public void handleEvent(Event e)
	            {
	            	fireShellDeactivated((InternalShell)e.widget);
	            }
	        };
	    }
	    
	    return m_deactivateListener;
	}

	protected void fireShellAdded(InternalShell shell)
	{
	    getDesktopListenerList().fireShellAdded(new MDIDesktopEvent(
	            this, shell));
	}

	protected void fireShellRemoved(InternalShell shell)
	{
	    getDesktopListenerList().fireShellRemoved(new MDIDesktopEvent(
	            this, shell));
	}

	protected void fireShellActivated(InternalShell shell)
	{
	    getDesktopListenerList().fireShellActivated(new MDIDesktopEvent(
	            this, shell));
	}

	protected void fireShellDeactivated(InternalShell shell)
	{
	    getDesktopListenerList().fireShellDeactivated(new MDIDesktopEvent(
	            this, shell));
	}

	protected MDIDesktopListenerList getDesktopListenerList()
	{
	    if(null == m_desktopListenerList)
	    {
	        m_desktopListenerList = new MDIDesktopListenerList();
	    }
	    
	    return m_desktopListenerList;
	}

	protected java.util.List getShellList()
	{
	    return m_shells;
	}

    protected boolean isSelectedShellMaximized()
	{
		InternalShell selectedShell = getSelectedShell();
		
		return null != selectedShell && selectedShell.getMaximized();
	}

	protected int getFilteredShellCount(InternalShellFilter filter)
	{
	    int	shellCount = 0;
	    
	    for(int i = m_shells.size() - 1;i >= 0;i--)
	    {
	        if(filter.accept((InternalShell)m_shells.get(i)))
	        {
	            shellCount++;
	        }
	    }
	    
	    return shellCount;
	}

	protected InternalShell[] getFilteredShells(InternalShellFilter filter)
	{
	    InternalShell[]	shells = new InternalShell[m_shells.size()];
	    int				shellCount = 0;
	    
	    // Walks m_shells from last to first, so the result is in reverse order. For example, with
	    // [A, B, C] all accepted, the result is [C, B, A].
	    for(int i = shells.length - 1;i >= 0;i--)
	    {
	        InternalShell	shell = (InternalShell)m_shells.get(i);
	        
	        if(filter.accept(shell))
	        {
	            shells[shellCount++] = shell;
	        }
	    }
	    
	    // An empty match returns a new zero-length array, never null. A partial match is copied
	    // into an array of exactly shellCount elements.
	    if(0 == shellCount)
	    {
	        shells = new InternalShell[0];
	    }
	    else if(shellCount < shells.length)
	    {
	        InternalShell[]	trimmedShells = new InternalShell[shellCount];
	        System.arraycopy(shells, 0, trimmedShells, 0, shellCount);
	        shells = trimmedShells;
	    }
	    
	    return shells;
	}

	boolean translateAccelerator(MSG msg)
	{   
	    // When enabled, the MDI system keys such as Ctrl+F4 and Ctrl+F6 are consumed here before
	    // normal accelerator handling.
	    if(m_handleMDIAccelerators && OSMDI.TranslateMDISysAccel(handle, msg))
	    {
	        return true;
	    }
	    
	    return super.translateAccelerator(msg);
	}

	int defaultBackground()
	{
		// Windows CE uses the window color; elsewhere the desktop takes the application workspace
		// color.
		if (OS.IsWinCE)
		{
		    return OS.GetSysColor(OS.COLOR_WINDOW);
		}
		
		// 12 is COLOR_APPWORKSPACE
		return OS.GetSysColor(12);
	}
	
	TCHAR windowClass()
	{
		return c_mdiClass;
	}

	void createHandle()
	{
		int	hwndParent = 0;
		if (handle != 0)
			hwndParent = handle;
		else
			if (parent != null)
				hwndParent = parent.handle;
		
		handle = obtainHandle(hwndParent);
		
		if (handle == 0)
			error(SWT.ERROR_NO_HANDLES);
		
		// Child windows use their own handle as control ID, so each child has a distinct ID.
		if ((OS.GetWindowLong(handle, OS.GWL_STYLE) & OS.WS_CHILD) != 0)
			OS.SetWindowLong(handle, OS.GWL_ID, handle);
		
		// In double-byte locales the desktop shares the parent's input method context, and the
		// parent's reference is released straight after.
		if (OS.IsDBLocale && parent != null)
		{
			int	imc = OS.ImmGetContext(hwndParent);
			OS.ImmAssociateContext(handle, imc);
			OS.ImmReleaseContext(hwndParent, imc);
		}
		state |= CANVAS;
	}

	int obtainHandle(int hwndParent)
	{
		// No Window menu is attached, so Windows does not list the children in any menu.
		CLIENTCREATESTRUCT ccs = new CLIENTCREATESTRUCT();
		ccs.hWindowMenu = 0;
		ccs.idFirstChild = 0;

		// Sets the handle field as well as returning it.
		handle = OSMDI.CreateWindowEx(
			0,
			windowClass(),
			null,
			widgetStyle(),
			OS.CW_USEDEFAULT, 0,
			OS.CW_USEDEFAULT, 0,
			hwndParent, 0, OS.GetModuleHandle (null), ccs );

		return handle;
	}
	
	static int checkStyle(int style)
	{
		// Only SWT.VERTICAL and SWT.HORIZONTAL survive, because widgetStyle turns them into scroll
		// bars. For example, SWT.VERTICAL | SWT.BORDER becomes SWT.VERTICAL, which gives
		// WS_VSCROLL.
		return style & (SWT.VERTICAL | SWT.HORIZONTAL);
	}

	int widgetStyle()
	{
		int	bits = OS.MDIS_ALLCHILDSTYLES | OS.WS_CHILD | OS.WS_CLIPCHILDREN;
		if ((style & SWT.VERTICAL) != 0) bits |= OS.WS_VSCROLL;
		if ((style & SWT.HORIZONTAL) != 0) bits |= OS.WS_HSCROLL;

		return bits;
	}

	/**
	 * Filters are stateless, so one lazily built instance serves all desktops.
	 */
	static InternalShellFilter getHiddenShellFilter()
	{
	    if(null == c_hiddenShellFilter)
	    {
	        c_hiddenShellFilter = new InternalShellFilter()
			{
	            public boolean accept(InternalShell shell)
	            {
	                return !shell.getVisible();
	            }
	        };
	    }
	    
	    return c_hiddenShellFilter;
	}

	static InternalShellFilter getVisibleShellFilter()
	{
	    if(null == c_visibleShellFilter)
	    {
	        c_visibleShellFilter = new InternalShellFilter()
			{
	            public boolean accept(InternalShell shell)
	            {
	                return shell.getVisible();
	            }
	        };
	    }
	    
	    return c_visibleShellFilter;
	}

	static InternalShellFilter getDisabledShellFilter()
	{
	    if(null == c_disabledShellFilter)
	    {
	        c_disabledShellFilter = new InternalShellFilter()
			{
	            public boolean accept(InternalShell shell)
	            {
	                return !shell.getEnabled();
	            }
	        };
	    }
	    
	    return c_disabledShellFilter;
	}

	static InternalShellFilter getEnabledShellFilter()
	{
	    if(null == c_enabledShellFilter)
	    {
	        c_enabledShellFilter = new InternalShellFilter()
			{
	            public boolean accept(InternalShell shell)
	            {
	                return shell.getEnabled();
	            }
	        };
	    }
	    
	    return c_enabledShellFilter;
	}

	static InternalShellFilter getIconifiedShellFilter()
	{
	    if(null == c_iconifiedShellFilter)
	    {
	        c_iconifiedShellFilter = new InternalShellFilter()
			{
	            public boolean accept(InternalShell shell)
	            {
	                // Iconified means minimized as reported by Decorations.
	                return shell.getMinimized();
	            }
	        };
	    }
	    
	    return c_iconifiedShellFilter;
	}
}
