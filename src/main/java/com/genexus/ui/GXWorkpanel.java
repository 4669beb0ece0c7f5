package com.genexus.ui;

import com.genexus.Application;
import com.genexus.ModelContext;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IItemCollection;
import com.genexus.uifactory.IItemEvent;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IWindowEvent;
import com.genexus.uifactory.IWindowListener;
import com.genexus.uifactory.UIFactory;

import java.util.Vector;

/**
 * Base of the work panels (windows). A subclass describes its form through the getFrm*, border
 * and button methods, creates its controls in screen() and handles its events in the *Dispatch
 * methods; execute() calls start(), which runs the window.
 */
public abstract class GXWorkpanel implements IActionListener, IWindowListener
{
	/** Work panels whose window is open, the most recently active last. */
	private static Vector openPanels = new Vector();

	protected ModelContext context;
	protected int remoteHandle;
	/**
	 * Starts empty; listenToControls, run right after screen(), registers the control list it
	 * holds at that moment.
	 */
	protected FocusManager focusManager = new FocusManager(new IFocusableControl[0]);
	protected boolean cleanedUp;

	private IFrame frame;
	private GXMenuBar menuBar;
	private Vector panels = new Vector();
	private IFocusableControl firstFocus;
	private boolean shown;
	/**
	 * Volatile because showBusy's runnable reads it on the event thread without taking the lock.
	 */
	private volatile int busy;
	private WorkpanelSemaphore semaphore;
	private final EventRouter router = new EventRouter();

	public GXWorkpanel(int remoteHandle, ModelContext context)
	{
		this.remoteHandle = remoteHandle;
		this.context = context;
	}

	/** The work panel that was active last: it gets the focus back when a dialog closes. */
	public static synchronized GXWorkpanel lastCaller()
	{
		return openPanels.isEmpty() ? null : (GXWorkpanel) openPanels.lastElement();
	}

	private static synchronized void setActive(GXWorkpanel workpanel, boolean open)
	{
		// Removed first, so a panel is listed once and a reactivated panel moves to the end.
		openPanels.removeElement(workpanel);
		if (open)
			openPanels.addElement(workpanel);
	}

	/**
	 * Runs the window: builds the frame from the form settings, creates the controls, runs the
	 * start event, refreshes, fills the controls, sets the first focus and shows the window
	 * (before the start event unless getPaintAfterStart()). A modal window returns when closed.
	 */
	protected void start()
	{
		frame = UIFactory.getFrame(isModal());
		frame.setObjectName(getObjectName());
		frame.setBorderType(getBorderStyle());
		frame.setMaxButton(getMaxButton());
		frame.setMinButton(getMinButton());
		frame.setCtrlBox(getCtrlBox());
		frame.setShowInTaskbar(getShowInTaskbar());
		// SWT frames are initialized after the border and button settings and before the title,
		// icon, colours and listeners are set.
		if (UIFactory.isSWT())
			((IInitializable) frame).initialize(null);
		frame.setTitle(getFrmTitle());
		frame.setFormIcon(getFormIcon());
		frame.setIBackground(getFrmBackground());
		frame.setIForeground(getFrmForeground());
		frame.addWindowListener(this);
		frame.addKeyListener(router);

		menuBar = getMenuBar();
		if (menuBar != null)
			frame.setMenuBar(menuBar.getIMenuBar());

		// Registered as active before screen(), so lastCaller() already returns this panel while
		// controls are created and the start event runs.
		Application.addProgram(this);
		setActive(this, true);

		screen();
		// Must follow screen(): only the controls in the focus list at this point get listeners.
		listenToControls();
		initialize();
		if (!getPaintAfterStart())
			show();
		GXStart();
		// The start event may close the window; refresh, filling and focus are then skipped, and a
		// modal window never reaches showModal.
		if (cleanedUp)
			return;
		GXRefresh();
		VariablesToControls();
		// With getPaintAfterStart() the window is not shown yet, so a first focus set here is only
		// recorded and applied by the later show().
		setFocusFirst();
		if (getPaintAfterStart())
			show();
		// showModal returns only when the modal window closes, so start() blocks here.
		if (isModal())
			frame.showModal();
	}

	/** Sizes the window to the form (and its menu bar), places it and shows it. */
	private void show()
	{
		frame.setGXHeight(getFrmHeight(), menuBar);
		frame.setWidth(getFrmWidth());
		// With autocenter the form's left and top are ignored and 0,0 is passed.
		if (getAutocenter())
			frame.setSizeAndPosition(0, 0, getFrmWidth(), getFrmHeight(), menuBar);
		else
			frame.setSizeAndPosition(getFrmLeft(), getFrmTop(), getFrmWidth(), getFrmHeight(), menuBar);
		for (int i = 0; i < panels.size(); i++)
			((GXPanel) panels.elementAt(i)).getIPanel().setVisible(true);
		frame.showFrame(this);
		shown = true;
		// Queued on the event thread so the focus lands after the frame is on screen.
		if (firstFocus != null)
			focusLater(firstFocus);
	}

	private void focusLater(final IFocusableControl control)
	{
		UIFactory.invokeLater(new Runnable()
		{
			public void run()
			{
				// The window may have been cleaned up before the queued focus runs.
				if (!cleanedUp)
					focusManager.setFocus(control);
			}
		});
	}

	/** A GXPanel made for this work panel: panel key presses reach the work panel. */
	void addPanel(GXPanel panel)
	{
		panels.addElement(panel);
		// Panels feed the same router as the frame, so Escape and Tab work from any panel.
		panel.addKeyListener(router);
	}

	/**
	 * The controls of the focus list report their focus and item changes; bare components (not
	 * GUIObjects, which copy the panel's key listeners) also their key presses.
	 */
	private void listenToControls()
	{
		IFocusableControl[] controls = focusManager.getControlList();
		for (int i = 0; i < controls.length; i++)
		{
			IFocusableControl control = controls[i];
			ControlListener listener = new ControlListener(control);
			if (control instanceof GUIObject)
			{
				((GUIObject) control).addFocusListener(listener);
				((GUIObject) control).addItemListener(listener);
			}
			else if (control instanceof IComponent)
			{
				((IComponent) control).addFocusListener(listener);
				((IComponent) control).addKeyListener(router);
				if (control instanceof IItemCollection)
					((IItemCollection) control).addItemListener(listener);
			}
		}
	}

	public FocusManager getFocusManager()
	{
		return focusManager;
	}

	public IFrame getFrame()
	{
		return frame;
	}

	public IPanel getIPanel()
	{
		// Needs at least one panel: Vector.firstElement throws NoSuchElementException on an empty
		// list.
		return ((GXPanel) panels.firstElement()).getIPanel();
	}

	public boolean isMDI()
	{
		return UIFactory.getClientPreferences().getMDI_FORMS();
	}

	public void setCaption(String caption)
	{
		frame.setTitle(caption);
	}

	public void setIBackground(int color)
	{
		frame.setIBackground(color);
		for (int i = 0; i < panels.size(); i++)
			((GXPanel) panels.elementAt(i)).getIPanel().setIBackground(color);
	}

	public void setIForeground(int color)
	{
		frame.setIForeground(color);
		for (int i = 0; i < panels.size(); i++)
			((GXPanel) panels.elementAt(i)).getIPanel().setIForeground(color);
	}

	/** Gives the window the focus back (to the control that had it). */
	public void setFocus()
	{
		// frame stays null until start() builds it.
		if (frame != null && !cleanedUp)
			frame.requestFocus();
	}

	/**
	 * Moves the focus to the control; first marks it as the control to focus when the window
	 * shows (it gets the focus once the window is on screen).
	 */
	public void setFocus(IFocusableControl control, boolean first)
	{
		// Before showing, a first-focus request is kept for show() and a later one replaces it; a
		// non-first request is applied at once. After showing, focus is queued.
		if (first && !shown)
			firstFocus = control;
		else if (shown)
			focusLater(control);
		else
			focusManager.setFocus(control);
	}

	public void actionPerformed(IActionEvent e)
	{
		actionEventDispatch(e.getSource());
	}

	/**
	 * Enter on a button presses it (the button's action event). Returns whether the key was
	 * handled.
	 */
	protected boolean triggerEventEnter(Object eventSource, int keyCode)
	{
		// Any other key or source returns false, so the router goes on to Escape and Tab handling.
		if (!UIFactory.getKeyCodes().isEnter(keyCode) || !(eventSource instanceof IGXButton))
			return false;
		actionEventDispatch(eventSource);
		return true;
	}

	/** Whether the window may close now: not while it is busy (loading a grid). */
	protected boolean canCleanup()
	{
		return busy == 0;
	}

	/** Ends the window: marks it cleaned up and closes its frame. */
	protected void cleanup()
	{
		// Set before dispose, so a windowClosing raised by the dispose does not clean up a second
		// time.
		cleanedUp = true;
		// Removed from openPanels so lastCaller() no longer returns this panel.
		setActive(this, false);
		if (frame != null)
			frame.dispose();
	}

	public WorkpanelSemaphore getSemaphore()
	{
		// Created lazily under the panel's lock, so all threads get the same semaphore.
		synchronized (this)
		{
			if (semaphore == null)
				semaphore = new WorkpanelSemaphore();
			return semaphore;
		}
	}

	/**
	 * Counts a running task; the window shows the wait cursor while any runs. The lock is held
	 * only for the count: the cursor is set on the event thread (a loading thread waits for it
	 * there) from the count at that moment.
	 */
	public void incBusy()
	{
		synchronized (this)
		{
			busy++;
		}
		showBusy();
	}

	public void decBusy()
	{
		synchronized (this)
		{
			// Never goes below zero: an extra decBusy leaves the count at zero.
			if (busy > 0)
				busy--;
		}
		showBusy();
	}

	private void showBusy()
	{
		// Before start() there is no frame; the count still changes and the cursor follows on a
		// later call.
		if (frame != null)
			UIFactory.invokeInEventThread(frame, new Runnable()
			{
				public void run()
				{
					// Reads the count when the runnable runs, not when it was queued, so the last
					// queued update shows the current state.
					if (busy > 0)
						frame.setWaitCursor();
					else
						frame.setNormalCursor();
				}
			});
	}

	/** After a grid load: the values the load changed are shown. */
	public void afterLoadEvent()
	{
		VariablesToControls();
	}

	// IWindowListener

	public void windowOpened(IWindowEvent e)
	{
	}

	/** Closing the window (or disposing it) ends the work panel. */
	public void windowClosing(IWindowEvent e)
	{
		// A busy window ignores the close request and stays open.
		if (!cleanedUp && canCleanup())
			cleanup();
	}

	public void windowClosed(IWindowEvent e)
	{
	}

	public void windowIconified(IWindowEvent e)
	{
	}

	public void windowDeiconified(IWindowEvent e)
	{
	}

	public void windowActivated(IWindowEvent e)
	{
		// Reactivation moves the panel to the end of openPanels; a cleaned-up panel is not added
		// back.
		if (!cleanedUp)
			setActive(this, true);
	}

	public void windowDeactivated(IWindowEvent e)
	{
	}

	/**
	 * Key presses of the window, its panels and controls: the subclass's keyEventDispatch first
	 * (Enter through triggerEventEnter), then Escape presses the cancel button, then the focus
	 * manager (Tab).
	 */
	private class EventRouter implements IKeyListener
	{
		public void keyPressed(IKeyEvent e)
		{
			// A consumed key was already handled by an earlier listener, so the router acts on
			// each key once.
			if (cleanedUp || e.isConsumed())
				return;
			int keyCode = e.getKeyCode();
			// The subclass gets the first chance; returning true consumes the key and skips Escape
			// and Tab handling.
			if (keyEventDispatch(e.getSource(), keyCode))
			{
				e.consume();
				return;
			}
			if (UIFactory.getKeyCodes().isEscape(keyCode))
			{
				IGXButton cancel = getCancelButton();
				// Escape with no enabled cancel button stays unconsumed and does not reach the
				// focus manager.
				if (cancel != null && cancel.isEnabled())
				{
					e.consume();
					actionEventDispatch(cancel);
				}
				return;
			}
			focusManager.keyPressed(e);
		}

		public void keyTyped(IKeyEvent e)
		{
		}

		public void keyReleased(IKeyEvent e)
		{
		}
	}

	/**
	 * Focus and item changes of one control, dispatched with its toolkit component as the source
	 * (what the window's isEventSource tests compare).
	 */
	private class ControlListener implements IFocusListener, IItemListener
	{
		private final IFocusableControl control;
		private final Object source;

		ControlListener(IFocusableControl control)
		{
			this.control = control;
			// GUIObjects are reported by their toolkit component to match the isEventSource tests;
			// other controls are reported as themselves.
			source = control instanceof GUIObject ? ((GUIObject) control).getIComponent() : control;
		}

		public void focusGained(IFocusEvent e)
		{
			// The focus manager learns the new control before the got-focus handler runs.
			focusManager.focusGained(control);
			gotFocusEventDispatch(source);
		}

		public void focusLost(IFocusEvent e)
		{
			// No lost-focus event is dispatched once the window is cleaned up.
			if (!cleanedUp)
				focusEventDispatch(source);
		}

		public void itemStateChanged(IItemEvent e)
		{
			itemEventDispatch(source);
		}
	}

	protected abstract String getObjectName();
	protected abstract String getFrmTitle();
	protected abstract GXMenuBar getMenuBar();
	protected abstract int getFrmTop();
	protected abstract int getFrmLeft();
	protected abstract int getFrmWidth();
	protected abstract int getFrmHeight();
	protected abstract String getHelpId();
	protected abstract int getFrmBackground();
	protected abstract int getFrmForeground();
	protected abstract boolean isMainProgram();
	protected abstract boolean isModal();
	protected abstract boolean hasDBAccess();
	protected abstract int getRefreshTimeout();
	public abstract boolean getRefreshTimeoutAlways();
	protected abstract boolean getPaintAfterStart();
	protected abstract int getBorderStyle();
	protected abstract boolean getMaxButton();
	protected abstract boolean getMinButton();
	protected abstract boolean getCtrlBox();
	protected abstract boolean getShowInTaskbar();
	protected abstract String getFormIcon();
	protected abstract boolean getAutocenter();
	public abstract void execute();
	protected abstract void standAlone();
	protected abstract void GXRefresh();
	protected abstract void GXRefreshCommand();
	protected abstract void GXStart();
	protected abstract void nextLoad();
	protected abstract void screen();
	protected abstract void setFocusFirst();
	protected abstract void VariablesToControls();
	protected abstract void ControlsToVariables();
	protected abstract void eventNoLevelContext();
	protected abstract void eventLevelContext();
	protected abstract void eventLevelResetContext();
	protected abstract void reloadGridRow();
	protected abstract void actionEventDispatch(Object eventSource);
	protected abstract void setCurrentGXCursor(Object eventSource);
	protected abstract void gotFocusEventDispatch(Object eventSource);
	protected abstract void focusEventDispatch(Object eventSource);
	protected abstract void updateAttributes(Object eventSource);
	protected abstract void itemEventDispatch(Object eventSource);
	public abstract void mouseEventDispatch(Object eventSource, int modifiers);
	public abstract boolean keyEventDispatch(Object eventSource, int keyCode);
	public abstract boolean menuActionPerformed(String baseEvent);
	public abstract IGXButton getCancelButton();
	public abstract void refreshArray(String array);
	public abstract void initialize();
	public abstract void reloadDynamicLists(int id);
}
