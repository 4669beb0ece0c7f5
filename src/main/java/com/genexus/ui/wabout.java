/*
 * Shows a small non-modal about window that has no database access, laid out as one panel holding
 * three labels, an image, a rectangle and an OK button. The start routine E12V0O2 sets the window
 * title and the OK caption from client messages. It also fills two labels with a build string and
 * with the UI toolkit and ORB names. A refresh runs ControlsToVariables, standAlone and
 * VariablesToControls, but all of them end in empty methods here. Pressing OK closes the window
 * through cleanup.
 */
package com.genexus.ui;

import com.genexus.ModelContext;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

public final class wabout extends GXWorkpanel
{
	/**
	 * Builds a fresh ModelContext for this class, while the second constructor reuses the caller's
	 * context.
	 */
	public wabout(int remoteHandle)
	{
		super(remoteHandle, new ModelContext(wabout.class));
	}

	public wabout(int remoteHandle,
				  ModelContext context)
	{
		super(remoteHandle, context);
	}

	protected String getObjectName() {
		return "About";
	}

	protected String getFrmTitle() {
		return "About";
	}

	protected com.genexus.ui.GXMenuBar getMenuBar() {
		return null;
	}

	protected int getFrmTop() {
		return 0;
	}

	protected int getFrmLeft() {
		return 0;
	}

	protected int getFrmWidth() {
		return 302;
	}

	protected int getFrmHeight() {
		return 138;
	}

	protected String getHelpId() {
		return "HLP_WAbout.htm";
	}

	protected int getFrmBackground() {
		return UIFactory.getColor(15);
	}

	protected int getFrmForeground() {
		return UIFactory.getColor(6);
	}

	protected boolean isMainProgram() {
		return false;
	}

	protected boolean isModal() {
		return false;
	}

	protected boolean hasDBAccess() {
		return false;
	}

	protected int getRefreshTimeout() {
		return 0;
	}
	/**
	 * This one is public and returns true, unlike the protected frame settings around it.
	 */
	public boolean getRefreshTimeoutAlways() {
		return true;
	}

	protected boolean getPaintAfterStart() {
		return true;
	}

	protected int getBorderStyle() {
		return 3;
	}

	protected boolean getMaxButton() {
		return false;
	}

	protected boolean getMinButton() {
		return false;
	}

	protected boolean getCtrlBox() {
		return true;
	}

	protected boolean getShowInTaskbar() {
		return true;
	}

	protected String getFormIcon() {
		return "";
	}

	protected boolean getAutocenter() {
		return false;
	}

	/**
	 * Runs through execute_int into the base class start(), which drives the rest of the window's
	 * lifecycle.
	 */
	public void execute()
	{
		execute_int();
	}

	private void execute_int()
	{
		start();
	}

	protected void standAlone()
	{
		E11V0O2();
	}

	/**
	 * ControlsToVariables and VariablesToControls are empty, and standAlone ends in an empty
	 * nextLoad, so a refresh leaves the form unchanged.
	 */
	protected void GXRefresh()
	{
		ControlsToVariables();
		GXRefreshCommand();
	}

	protected void GXRefreshCommand()
	{
		standAlone();
		VariablesToControls();
	}

	protected void GXStart()
	{
		E12V0O2();
	}

	/**
	 * Start routine: the "XXXX" filler texts given to lblLbl2 and lblLbl3 in screen() are
	 * overwritten here with real captions.
	 */
	public void E12V0O2()
	{
		/* Start Routine */
		eventNoLevelContext();
		// The message set is fetched once and used for both the window title and the OK caption.
		com.genexus.Messages clientMessages = com.genexus.Application.getClientMessages();
		// The menu text under "mnuabout" carries a mnemonic marker, which is stripped before it
		// becomes the title.
		this.setCaption(com.genexus.PrivateUtilities.removeMnemonicKey(clientMessages.getMessage("mnuabout")));
		lblLbl2.setCaption("Generator Build 9.0.2.134");
		lblLbl3.setCaption("Using " + UIFactory.getUIName() + ", " + com.genexus.distributed.ORBClientFactory.getORBName());
		bttCancel.setCaption(clientMessages.getMessage("button_ok"));
	}

	protected void nextLoad()
	{
	}

	protected void E11V0O2()
	{
		nextLoad();
	}

	protected void screen()
	{
		// The panel takes the frame's 302 by 138 size, and every control below is placed in its
		// coordinates.
		GXPanel1 = new GXPanel(this, 3, 21, 302, 138);
		this.setIBackground(UIFactory.getColor(15));
		this.setIForeground(UIFactory.getColor(6));
		GXPanel1.refreshFrame();
		bttCancel = UIFactory.getGXButton( GXPanel1,  "&Ok",  223,  106,  71,  23,  UIFactory.getFont( "MS Sans Serif", 0, 8));
		bttCancel.setTooltip( "Ok" );
		bttCancel.addActionListener(this);
		bttCancel.setFiresEvents(false);
		lblLbl1 = UIFactory.getLabel( GXPanel1,  "GeneXus Java Application",  0, Integer.MAX_VALUE, UIFactory.getColor(8),  UIFactory.getFont( "MS Sans Serif", 1, 8), false,  0,  13,  21,  150,  13);
		lblLbl2 = UIFactory.getLabel( GXPanel1,  "XXXXXXXXXXXXXXXXXXX",  0, Integer.MAX_VALUE, UIFactory.getColor(8),  UIFactory.getFont( "MS Sans Serif", 1, 8), false,  0,  13,  45,  153,  13);
		lblLbl3 = UIFactory.getLabel( GXPanel1,  "XXXXXXXXXXXXXXXXXXX",  0, Integer.MAX_VALUE, UIFactory.getColor(8),  UIFactory.getFont( "MS Sans Serif", 1, 8), false,  0,  13,  70,  153,  13);
		imgimg4 = UIFactory.getGXImage( GXPanel1,  "logochico1.jpg",  223,  9,  72,  84);
		rctrct3 = UIFactory.getGXRectangle( GXPanel1,  1,  0,  8,  209,  120, Integer.MAX_VALUE, UIFactory.getColor(8),  2);
		// OK is the only entry in the focus list, so it is the only focusable control and the
		// target of setFocusFirst.
		this.focusManager.setControlList(new IFocusableControl[] {
				bttCancel
			}
		);
	}

	protected void setFocusFirst()
	{
		this.setFocus(bttCancel, true);
	}

	public void reloadDynamicLists(int nObjRow)
	{
	}

	protected void VariablesToControls()
	{
	}

	protected void ControlsToVariables()
	{
	}

	protected void eventNoLevelContext()
	{
		ControlsToVariables();
	}

	protected void eventLevelContext()
	{
		ControlsToVariables();
	}

	protected void eventLevelResetContext()
	{
	}

	protected void reloadGridRow()
	{
	}

	protected void actionEventDispatch(Object eventSource)
	{
		// OK closes the window only when canCleanup allows it, and returns in both cases.
		if (bttCancel.isEventSource(eventSource)){
			/* Ok */
			if (canCleanup())
			{
				this.cleanup();
			}
			return ;
		}
	}

	protected void setCurrentGXCursor(Object eventSource)
	{
	}

	protected void gotFocusEventDispatch(Object eventSource)
	{
	}

	protected void focusEventDispatch(Object eventSource)
	{
	}

	protected void updateAttributes(Object eventSource)
	{
	}

	protected void itemEventDispatch(Object eventSource)
	{
	}

	public void mouseEventDispatch(Object eventSource, int modifiers)
	{
	}

	public boolean keyEventDispatch(Object eventSource, int keyCode)
	{
		// True means triggerEventEnter handled the key as Enter, and any other key is reported as
		// unhandled.
		if (triggerEventEnter(eventSource, keyCode))
		{
			return true;
		}
		return false;
	}

	public boolean menuActionPerformed(String baseEvent)
	{
		return false;
	}

	public IGXButton getCancelButton()
	{
		return bttCancel;
	}

	public void refreshArray(String array)
	{
	}

	protected void  cleanup()
	{
		// Calls after cleanedUp is set return early, so the application-level cleanup below runs
		// at most once per such guard.
		if (cleanedUp) {return  ;}
		super.cleanup();
		// After the base cleanup, application resources tied to this context and remote handle are
		// released too.
		com.genexus.Application.cleanup(context, this, remoteHandle);
	}

	public void initialize()
	{
		reloadDynamicLists(0);
		// The error code starts at 0 after the empty dynamic-list reload.
		Gx_err = 0;
	}

	protected short Gx_err;
	protected com.genexus.ui.GXPanel GXPanel1;
	protected com.genexus.uifactory.IGXButton bttCancel;
	protected com.genexus.uifactory.ILabel lblLbl1;
	protected com.genexus.uifactory.ILabel lblLbl2;
	protected com.genexus.uifactory.ILabel lblLbl3;
	protected com.genexus.uifactory.IGXImage imgimg4;
	protected com.genexus.uifactory.IGXRectangle rctrct3;
}
