/*
 * Wraps an SWT shell as a GeneXus IFrame. Setters such as setBorderType, setMinButton and
 * setCtrlBox only collect style bits in windowStyle, and initialize builds the shell from those
 * bits once, through the overridable createShell. After that, size, location, colours, font,
 * cursor and window state are passed to the shell, but a window-state change waits until the frame
 * has been shown. Shell events and the dispose event are relayed to the registered IWindowListener
 * objects. The frame also registers itself with Application for cleanup, which disposes its
 * colours, font, icon and shell.
 */
package com.genexus.uifactory.swt;

import com.genexus.Application;
import com.genexus.ICleanedup;
import com.genexus.PrivateUtilities;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILayoutManager;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.IWindowListener;
import com.genexus.uifactory.UIFactory;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class SWTFrame implements IFrame, ShellListener, DisposeListener, ICleanedup, IInitializable
{
	/**
	 * Stays null until initialize runs; most methods dereference it, so they require initialize
	 * first.
	 */
	protected Decorations shell;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean focusTraversable = true;
	private boolean isActivated = false;
	private String objectName;
	private Color background;
	private Color foreground;
	private boolean firstTimeShown = false;
	private Image img;
	private boolean modal;
	/**
	 * Collects style bits before initialize; changes made after the shell exists are not applied
	 * to it.
	 */
	private int windowStyle;
	private boolean hasToolbar = false;
	private IToolBar toolbar;
	IMenuBar menuBar;
	/**
	 * A hidden owner shell shared by every frame created with showInTaskBar false;
	 * setShowInTaskbar creates it lazily.
	 */
	private static Shell taskBarShell = null;
	private boolean showInTaskBar = true;
	IFont font;
	private SWTFocusListener FocusListener;
	private SWTKeyListener KeyListener;
	/**
	 * The IWindowListener objects added by addWindowListener, notified in the order they were
	 * added.
	 */
	Vector windowList = new Vector();
	/**
	 * The control that had focus when the shell was last deactivated; activation and requestFocus
	 * give focus back to it.
	 */
	protected Control onDeactivateLastFocus;
	protected boolean  onDeactivateLastFocusVisible;
	/**
	 * 0 is normal, 1 minimized and 2 maximized, as applyWindowState applies them.
	 */
	int p_windowState = 0;
	/**
	 * Set when a window state arrives before the frame is visible, so that setVisible(true)
	 * applies it later.
	 */
	private boolean gxWindowStateDelayed = false;
	
	public SWTFrame(Display display, boolean modal)
	{
		this.modal = modal;
	}
	
	public SWTFrame(Shell parent, boolean modal) {
		this(parent.getDisplay(), modal);
	}

	public void initialize(Object data)
	{
		// A second call does nothing, including one made after getKeyListener has already forced
		// initialization.
		if (shell != null)
			return;
		
		// without the SWT.BORDER style bit the max and min buttons are dropped
		if ((windowStyle & SWT.BORDER) == 0 )
			windowStyle &= (~ (SWT.MAX | SWT.MIN) );
		
		Display display = SWTUIFactory.getDisplay();
		
		// For example, a non-modal frame opened over an APPLICATION_MODAL dialog becomes
		// APPLICATION_MODAL as well.
		if (!modal && display.getActiveShell() != null)
		{
			// inherit the modality bits of the active shell
			int modality = display.getActiveShell().getStyle() & (SWT.PRIMARY_MODAL | SWT.APPLICATION_MODAL | SWT.SYSTEM_MODAL);
			if (modality != 0)
				windowStyle |= modality;
		}
		windowStyle |= (modal ? SWT.APPLICATION_MODAL : 0);
		shell = createShell(display, windowStyle);

		// The dispose listener relays widgetDisposed to the window listeners. The cleanup
		// registration makes Application call cleanup, which disposes the frame.
		shell.addDisposeListener(this);
		Application.addCleanup(this);
	}
	
	protected Decorations createShell(Display display, int windowStyle)
	{
		Shell newShell;
		// setShowInTaskbar(false) must be called before initialize to take effect here; the new
		// shell then gets the hidden taskBarShell as its parent instead of the display.
		if (showInTaskBar)
			newShell = new Shell(display, windowStyle);
		else
			newShell = new Shell(taskBarShell, windowStyle);			
		newShell.addShellListener(this);
		return newShell;
	}
	
	public String getTitle() {
		return shell.getText();
	}

	public void setTitle(String text) {
		shell.setText(text);
	}

	public void repaint()
	{
		shell.redraw();
	}

	public void invalidate()
	{
		repaint();
	}

	public void validate()
	{
		repaint();
	}
	
	public void requestFocus() 
	{
		// Does nothing when the shell is disposed or already has focus. Otherwise it focuses the
		// shell, then the control saved at deactivation, making that control visible first if it
		// was visible then.
		if (!shell.isDisposed() && !shell.isFocusControl())
		{	
			shell.forceFocus();
			if (onDeactivateLastFocus != null && !onDeactivateLastFocus.isDisposed())
			{
				if (onDeactivateLastFocusVisible)
					onDeactivateLastFocus.setVisible(onDeactivateLastFocusVisible);
				onDeactivateLastFocus.forceFocus();
			}
		}
	}

	public void setSize(int width, int height)
	{
		shell.setSize(width, height);
	}

	public void setLocation(int x, int y)
	{
		shell.setLocation(x, y);
	}

	public void setVisible(boolean b)
	{
		// Only the first showing calls setFrameVisibleFirstTime and turns redraw back on, after
		// createShell or setSizeAndPosition switched it off.
		if (b && !firstTimeShown)
		{
			firstTimeShown = true;
			SWTUtil.setFrameVisibleFirstTime(this);
			shell.setRedraw(true);
		}
		shell.setVisible(b);
		if (b && gxWindowStateDelayed)
		{
			applyWindowState();
		}
	}

	public void setEnabled(boolean enabled)
	{
		shell.setEnabled(enabled);
	}

	public boolean isEnabled()
	{
		return shell.isEnabled();
	}

	public boolean isVisible()
	{
		return shell.isVisible();
	}
	
	public void setBounds(int x, int y, int width, int height)
	{
		shell.setBounds(x,y, width, height);
	}

	public Point getSize()
	{
		return shell.getSize();
	}

	public Point getLocation()
	{
		return shell.getLocation();
	}

	public void setGXHeight(int height, GXMenuBar menuBar)
	{
		// Adds the menu bar's client height to the shell's height. For example, height 400 with a
		// 20-pixel menu gives a 420-pixel shell, while the field keeps 400.
		int menuHeight = (menuBar == null) ? 0 : menuBar.getClientHeight();
		this.setHeight(height + menuHeight);
		this.height = height;
	}

	public void showModal()
	{
		Display display = SWTUIFactory.getDisplay();
		// Runs a nested event loop that returns only once the shell is disposed, so the caller
		// blocks while events keep being dispatched.
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch()) display.sleep();
		}
	}

	public int getGXHeight()
	{
		return getHeight();	
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}
	
	public void dispose()
	{
		// Colours, font and icon are released even when the shell is already disposed; the shell
		// itself is disposed only if it is still alive, and its menu bar is detached first.
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		SWTUtil.disposeFont(font);
		if (img != null)
			img.dispose();

		if (!shell.isDisposed())
		{
			shell.setMenuBar(null);
			try
			{
				shell.dispose();
			}
			catch(ArithmeticException e)
			{
			}			
		}
	}

	public void setFocusTraversable(boolean b) 
	{
		focusTraversable = b;
    }

	public boolean hasToolBar()
	{
		return hasToolbar;
	}

	public void setToolBar(IToolBar bar) 
	{
		hasToolbar = (bar != null);
		toolbar = bar;
	}

	public void setMenuBar(IMenuBar m)
	{
		menuBar = m;
		// m must not be null, and its peer must be an SWT Menu, or the cast fails.
		shell.setMenuBar((Menu) m.getUIPeer());
	}

	public void setBorderType(int borderType)
	{
		// 0 leaves the style as it is. 1 and 3 clear SWT.RESIZE, and 3 also sets SWT.BORDER, which
		// keeps the max and min buttons in initialize. Every other value, including 2, adds
		// SWT.BORDER, SWT.RESIZE, SWT.TITLE and SWT.CLOSE without clearing anything.
		switch(borderType)
		{
			case 0:
				break;
			case 1:
				windowStyle &= (~SWT.RESIZE);
				windowStyle |= SWT.TITLE | SWT.CLOSE;
				break;
			case 3:
				windowStyle &= (~SWT.RESIZE);
				windowStyle |= SWT.BORDER | SWT.TITLE | SWT.CLOSE;
				break;
			default:
				windowStyle |= SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.CLOSE;
				break;				 
		}
	}
	
	public void setCloseButton(boolean show)
	{
		if (show)
			windowStyle |= SWT.CLOSE;
		else
			windowStyle &= (~ SWT.CLOSE);
	}
	public void setMaxButton(boolean show)
	{
		if (show)
			windowStyle |= SWT.MAX;
		else			
			windowStyle &= (~ SWT.MAX);
	}
	public void setMinButton(boolean show)
	{
		if (show)
			windowStyle |= SWT.MIN;
		else			
			windowStyle &= (~ SWT.MIN);
	}
	
	public void setCtrlBox(boolean show)
	{
		// Passing true restores nothing, so buttons cleared earlier stay cleared.
		if (!show)
		{
			setMinButton(false);
			setMaxButton(false);
			setCloseButton(false);
		}
	}
	
	public void setShowInTaskbar(boolean show)
	{
		if (!show)
		{
			// The hidden owner is created once and reused by later frames.
			if (taskBarShell == null)
				taskBarShell = new Shell(SWTUIFactory.getDisplay(), 0);
		}
		showInTaskBar = show;
	}
	
	public void setModal(boolean modal)
	{
	}
	
	public void setFormIcon(String formIcon)
	{
		// An empty name leaves the icon unchanged; a null name throws NullPointerException.
		if ( formIcon.length() > 0 )
		{
		 	img = SWTUIFactory.getImage(formIcon);
			shell.setImage(img);
		}
	}

	public void showFrame(GXWorkpanel workpanel)
	{
		setVisible(true);
	}
	
	public boolean isEventSource(Object e){
		return e == this;
	}
	
	public boolean isFocusOwner(IComponent comp){
		return comp.getUIPeer() == getFocusOwner();
	}

	/**
	 * Returns the control under the mouse pointer, which isFocusOwner compares with the
	 * component's peer.
	 */
	public Control getFocusOwner(){
		return shell.getDisplay().getCursorControl();
	}
	
	//-------------------	
	//child stuff
	//-------------------	
	public IComponent add(IComponent comp){
		System.err.println("SWT.ERROR -> add(IComponent) cannot be used");
		return comp;
	}

	public IComponent add(IComponent comp, String name){
		System.err.println("SWT.ERROR -> add(IComponent, String) cannot be used");
		return comp;
	}

	public void remove(IComponent comp){
		System.err.println("ToDo:SWTFrame.remove(IComponent:" + comp.toString() + ")");
		return ;
	}
	
	public void add(IPanel comp, String layout){
		System.err.println("SWT.ERROR -> add(IPanel, String) cannot be used");
		PrivateUtilities.printTrace();
	}
	
	public Object getUIPeer(){
		return shell;
	}
	
	public void setLayout(ILayoutManager layout) {
		// Not implemented
	}

	public int getParentIBackground(){
		// When the shell has no parent, Integer.MAX_VALUE is returned in place of a colour.
		if (shell.getParent() != null)
			return SWTUtil.getRGB(shell.getParent().getBackground().getRGB());
		else
			return Integer.MAX_VALUE;
	}

	public int getIBackground(){
		return SWTUtil.getRGB(shell.getBackground().getRGB());
	}

	public int getIForeground(){
		return SWTUtil.getRGB(shell.getForeground().getRGB());
	}
	
	public void setIBackground(int rgb){
		// The previous colour is disposed before the new one replaces it, so the frame holds at
		// most one background colour at a time.
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(rgb);
		shell.setBackground(background);
	}
	
	public void setIForeground(int rgb){
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(rgb);
		shell.setForeground(foreground);
	}

	public IFont getIFont(){
		return font;
	}

	public void setIFont(IFont newFont){
		// The shell uses the caller's font peer, while a new SWTFont built from it is stored, and
		// dispose later releases that stored font.
		shell.setFont((Font)newFont.getUIPeer());
		SWTUtil.disposeFont(font);		
		font = new SWTFont(newFont);
	}
	
	public void setLeft(int left){
		setLocation(left, getLocation().y);
	}

	public int getLeft(){
		return getLocation().x;
	}
	
	public void setTop(int top){
		setLocation(getLocation().x, top);
	}

	public int getTop(){
		return shell.getLocation().y;
	}
	
	public void setHeight(int height){
		setSize(getSize().x, height);
	}
	
	public int getHeight(){
		return getSize().y;
	}

	public void setWidth(int width){
		setSize(width, getSize().y);		
	}
	
	public int getWidth(){
		return getSize().x;
	}
	
	public void setSizeAndPosition(int X, int Y, int width, int height, GXMenuBar ctrlBar) 
	{	
		validate();
		// Packs the shell to its preferred size; MDI frames then lose SWTMenuBar.TOOLBAR_HEIGHT
		// from their height.
		shell.pack();
		
		if (isMdi())
			setSize(getSize().x, getSize().y - SWTMenuBar.TOOLBAR_HEIGHT);

		// Position (0,0) means centre on the primary monitor: a 1920x1080 client area and an
		// 800x600 shell give location (560, 240). For any other position, negative coordinates are
		// clamped to 0.
		if (X == 0 && Y == 0)
		{
			Rectangle rect = SWTUIFactory.getDisplay().getPrimaryMonitor().getClientArea();  //Usa solo el primer monitor
			Rectangle rectShell = shell.getBounds();
			setLocation((rect.width - rectShell.width) / 2,  (rect.height - rectShell.height) / 2);
		}
		else
		{
			if (X < 0)
				X = 0;
			if (Y < 0)
				Y = 0;
			
			setLocation(X, Y);
		}
		
		// Only a top-level Shell is opened here, still with redraw off until setVisible;
		// SWTChildFrame opens its internal shell in createShell instead.
		if (shell instanceof Shell)
		{
			shell.setRedraw(false);
			((Shell) shell).open();
		}
	}

	public boolean isMdi()
	{
		return false;
	}
	
	//-------------------	
	//ietc stuff
	//-------------------	
	public void setObjectName(String name)
	{
		objectName = name;
	}
	
	public String getObjectName()
	{
		return objectName;
	}
	
	//-------------------	
	//listener stuff
	//-------------------	
	private SWTFocusListener getFocusListener()
	{
		// Unlike getKeyListener, this does not create the shell, so initialize must run first.
		if (FocusListener == null)
			FocusListener = new SWTFocusListener(shell, this);

		return FocusListener;
	}

	public void removeFocusListener(IFocusListener l)
	{
		getFocusListener().removeListener(l);
	}

	public void addFocusListener(IFocusListener l)
	{
		getFocusListener().addListener(l);
	}

	private SWTKeyListener getKeyListener()
	{
		// The key listener needs a shell, so if none exists yet the frame first applies border
		// type 3 (resizing off; border, title and close on) and then initializes.
		if (KeyListener == null)
		{
			if (shell == null)
			{
				setBorderType(3);
				initialize(null);
			}
			KeyListener = new SWTKeyListener(shell, this);
		}
		return KeyListener;
	}

	public void removeKeyListener(IKeyListener l)
	{
		getKeyListener().removeListener(l);
	}

	public void addKeyListener(IKeyListener l)
	{
		getKeyListener().addListener(l);
	}
	
	public void addMouseListener(IMouseListener l)
	{
	}
	
	public void addWindowListener(IWindowListener l)
	{
		windowList.addElement(l);
	}

	//------------------
	//listeners stuff
	//------------------
	public void shellClosed(ShellEvent arg0) 
	{
		// All listeners here share one event object, while the other relays build a new event for
		// each listener.
		SWTWindowEvent swtWindowEvent = new SWTWindowEvent(arg0, this);
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements())
			((IWindowListener)eList.nextElement()).windowClosing(swtWindowEvent);
	}

	public void shellIconified(ShellEvent arg0)
	{
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements()) 
			((IWindowListener)eList.nextElement()).windowIconified(new SWTWindowEvent(arg0, this));
	}

	public void shellDeiconified(ShellEvent arg0)
	{
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements()) 
			((IWindowListener)eList.nextElement()).windowDeiconified(new SWTWindowEvent(arg0, this));
	}

	public void shellActivated(ShellEvent arg0)
	{
		// Restores the control that was focused at deactivation before notifying listeners, and
		// marks the frame as focused for isFocused.
		if (onDeactivateLastFocus != null && !onDeactivateLastFocus.isDisposed())
		{
			if (onDeactivateLastFocusVisible)
				onDeactivateLastFocus.setVisible(true);
			onDeactivateLastFocus.forceFocus();
		}
		isActivated = true;
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements()) 
			((IWindowListener)eList.nextElement()).windowActivated(new SWTWindowEvent(arg0, this));
	}
	
	public void shellDeactivated(ShellEvent arg0)
	{
		// Saves the focused control and its visibility for the next activation or requestFocus.
		onDeactivateLastFocus = shell.getDisplay().getFocusControl();
		if (onDeactivateLastFocus != null)
			onDeactivateLastFocusVisible = onDeactivateLastFocus.getVisible();
		isActivated = false;
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements()) 
			((IWindowListener)eList.nextElement()).windowDeactivated(new SWTWindowEvent(arg0, this));
	}

	public void widgetDisposed(DisposeEvent arg0)
	{
		SWTWindowEventWidget widgetEvent = new SWTWindowEventWidget(arg0);
		Enumeration eList = windowList.elements();
		while (eList.hasMoreElements()) 
		{
			IWindowListener listener = (IWindowListener)eList.nextElement();
			// Only GXWorkpanel listeners are told, through windowClosing, so disposing the shell
			// acts as a close for them.
			if (listener instanceof GXWorkpanel)
				listener.windowClosing(widgetEvent);
		}
	}

	private void applyWindowState()
	{
        // Any value other than 0, 1 or 2 changes nothing on the shell but still clears the delayed
        // flag; 1 minimizes without clearing a maximized state.
        switch (p_windowState)
        {
        	case 0: //Normal
        		shell.setMinimized(false);
        		shell.setMaximized(false);
        		break;
        	case 1: //Minimized
        		shell.setMinimized(true);
        		break;
        	case 2: //Maximized
        		shell.setMaximized(true);
           		break;
       }
       gxWindowStateDelayed = false;
	}
	
	public void setGXWindowState(int gxWindowState){

		// The value is stored at once, so getGXWindowState reports it even while applying it is
		// delayed.
		p_windowState = gxWindowState;
		if (!firstTimeShown || !shell.getVisible())//no esta visible (no wnd) o no pas por setVisible
			gxWindowStateDelayed = true;
		else
			applyWindowState();
	}
	
	public int getGXWindowState(){
		return p_windowState;
	}
	
	public void add(IComponent comp, int x, int y, int width, int height) 
	{
	}

	public boolean isFocused()
	{
		return isActivated;
	}

	public void setWaitCursor()
	{
		// The cursor change is posted to the event thread and skipped if the shell has been
		// disposed by the time it runs.
		UIFactory.invokeInEventThread(this, new Runnable(){
			public void run(){
				if (shell.isDisposed())
					return;

				shell.setCursor(SWTUIFactory.WaitCursor);
			}
		});
	}

	public void setNormalCursor()
	{
		UIFactory.invokeInEventThread(this, new Runnable(){
			public void run(){
				if (shell.isDisposed())
					return;

				shell.setCursor(SWTUIFactory.NormalCursor);
			}
		});
	}

	public void addStatusBar(IPanel statusBar, String menuText){
		int barHeight = statusBar.getHeight();
		// For example, with a GX height of 500, a 20-pixel bar, a 30-pixel tool bar and a 25-pixel
		// menu bar, the bar's y is 425; the shell then grows by the bar's 20 pixels.
		statusBar.setBounds(0, this.getGXHeight() - barHeight - (hasToolBar()? toolbar.getClientHeight(): 0) - (menuBar==null?0:menuBar.getClientHeight()), this.getWidth(), barHeight);
		Rectangle r = shell.getBounds();		
		setBounds(r.x, r.y, r.width, r.height + barHeight);
	}

	public void doMDILayout(int MDILayout) 
	{
	}

	public Decorations getShell() 
	{
		return shell;
	}

	public void cleanup() 
	{
		// Application calls this because of the addCleanup registration made in initialize.
		dispose();		
	}

}
