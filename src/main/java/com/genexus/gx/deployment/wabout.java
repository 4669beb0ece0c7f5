/*
 * Defines a small, non-modal About window with no database access. screen() builds the panel,
 * three labels, an image, a rectangle and the OK button. GXStart then fills in the window caption,
 * the second and third labels and the button text from client messages and runtime values.
 * Pressing OK closes the window through cleanup, which runs only once. The refresh cycle copies
 * controls to variables and back, but both steps are empty here because the window holds no
 * editable data.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.Messages;
import com.genexus.ModelContext;
import com.genexus.PrivateUtilities;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.ui.ApplicationUI;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final class wabout extends GXWorkpanel	{	
	protected short Gx_err;
	protected GXPanel GXPanel1;
	protected IGXButton bttCancel;
	protected ILabel lblLbl1;
	protected ILabel lblLbl2;
	protected ILabel lblLbl3;
	protected IGXImage imgimg4;
	protected IGXRectangle rctrct3;	
	
	
	public wabout(int remoteHandle)
	{
		// Creates its own ModelContext for this class when the caller supplies none.
		super(remoteHandle, new ModelContext(wabout.class));
	}
	
	public wabout(int remoteHandle, ModelContext context)
	{
		super(remoteHandle,context);
	}
	
	protected String getObjectName() 
	{
		return "About";
	}

	protected String getFrmTitle() 
	{
		return "About";
	}

	protected GXMenuBar getMenuBar()
	{			
		return ApplicationUI.getDefaultMenuBar(this);
	}

	protected int getFrmTop()
	{
		return 0;
	}

	protected int getFrmLeft()
	{
		return 0;
	}
	/**
	 * Width and height match the size given to GXPanel1 in screen().
	 */
	protected int getFrmWidth()
	{
		return 302;
	}
	protected int getFrmHeight()
	{
		return 138;
	}

	protected String getHelpId()
	{
		return "HLP_WAbout.htm";
	}

	protected int getFrmBackground() 
	{
		return UIFactory.getColor(15) ;
	}

	protected int getFrmForeground() 
	{
		return UIFactory.getColor(6) ;
	}

	protected boolean isMainProgram()
	{
		return false;
	}

	protected boolean isModal()
	{
		return false;
	}

	protected boolean hasDBAccess()
	{
		return false;
	}

	protected int getRefreshTimeout()
	{
		return 0;
	}

	public boolean getRefreshTimeoutAlways()
	{
		return true;
	}

	protected boolean getPaintAfterStart()
	{
		return true;
	}

	protected int getBorderStyle()
	{
		return 3;
	}

	protected boolean getMaxButton()
	{
		return false;
	}

	protected boolean getMinButton()
	{
		return false;
	}
	
	protected boolean getCtrlBox()
	{
		return true;
	}

	protected boolean getShowInTaskbar() 
	{
		return true;
	}

	protected String getFormIcon() 
	{
		return "";
	}

	protected boolean getAutocenter() 
	{
		return false;
	}

	public void execute()
	{
		// Public entry point; it only calls start() through execute_int.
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

	protected void GXRefresh()
	{		
		// Runs in this order: read the controls, recompute in standAlone, then write back. Only
		// standAlone does anything here, and its chain through E11V0O2 ends in an empty nextLoad.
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

	public void E12V0O2() {
		// Copies controls into variables before the event body runs.
		eventNoLevelContext();
		Messages msg = Application.getClientMessages();
		setCaption(PrivateUtilities.removeMnemonicKey(msg.getMessage("mnuabout")));
		// Replaces the placeholder text set in screen(). lblLbl3 likewise gets the UI toolkit name
		// and the ORB name at run time.
		lblLbl2.setCaption("Generator Build 9.0.2.134");
		lblLbl3.setCaption("Using " + UIFactory.getUIName() + ", " + ORBClientFactory.getORBName());
		bttCancel.setCaption(msg.getMessage("button_ok"));
	}

	protected void nextLoad() {
	}

	protected void E11V0O2() {
		nextLoad();
	}

	protected void screen() {
		// The panel sits 3 by 21 inside the frame and has the frame's own size, 302 by 138.
		GXPanel1 = new GXPanel(this, 3, 21, 302, 138);
		setIBackground(UIFactory.getColor(15) );
		setIForeground(UIFactory.getColor(6) );
		GXPanel1.refreshFrame();
		bttCancel = UIFactory.getGXButton(GXPanel1, "&Ok", 223, 106, 71, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
		bttCancel.setTooltip("Ok");
		bttCancel.addActionListener(this);
		bttCancel.setFiresEvents(false);
		lblLbl1 = UIFactory.getLabel(GXPanel1, "GeneXus Java Application", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 21, 150, 13);
		// Placeholder captions that E12V0O2 overwrites when the window starts.
		lblLbl2 = UIFactory.getLabel(GXPanel1, "XXXXXXXXXXXXXXXXXXX", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 45, 153, 13);
		lblLbl3 = UIFactory.getLabel(GXPanel1, "XXXXXXXXXXXXXXXXXXX", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 70, 153, 13);
		imgimg4 = UIFactory.getGXImage(GXPanel1, "logochico1.jpg", 223, 9, 72, 84);
		rctrct3 = UIFactory.getGXRectangle(GXPanel1, 1, 0, 8, 209, 120, Integer.MAX_VALUE, UIFactory.getColor(8), 2);
		// The OK button is the only focusable control, so tab order and setFocusFirst both land on
		// it.
		focusManager.setControlList(new IFocusableControl[] {
			bttCancel
		});
	}

	protected void setFocusFirst() {
		setFocus(bttCancel, true);
	}
	public void reloadDynamicLists(int id) {
	}

	protected void VariablesToControls() {
	}

	protected void ControlsToVariables() {
	}

	protected void eventNoLevelContext() {
		ControlsToVariables();
	}

	protected void eventLevelContext() {
		ControlsToVariables();
	}

	protected void eventLevelResetContext() {
	}

	protected void reloadGridRow() {
	}

	protected void actionEventDispatch(Object eventSource) {
		// Only the OK button is handled; events from any other source fall through and are
		// ignored.
		if (bttCancel.isEventSource(eventSource)) {
			// canCleanup decides whether the window may close; if it refuses, the click does
			// nothing.
			if (canCleanup()) {
				cleanup();
			}
			return;
		}
	}   

	protected void setCurrentGXCursor(Object eventSource) {               
	}

	protected void gotFocusEventDispatch(Object eventSource) {
	}

	protected void focusEventDispatch(Object eventSource) {             
	}

	protected void updateAttributes(Object eventSource) {}
	protected void itemEventDispatch(Object eventSource) {
	}

	public void mouseEventDispatch(Object eventSource, int modifier) {}

	public boolean keyEventDispatch(Object eventSource, int keyCode) {
		// Returns true only when triggerEventEnter handled the key.
		if (triggerEventEnter(eventSource, keyCode)) {
			return true;
		}
		return false;
	} 

	public boolean menuActionPerformed(String id) { return false; }
	public IGXButton getCancelButton()  { return bttCancel; }

	public void refreshArray(String array) {
	}
	protected void cleanup() {
		// The cleanedUp flag makes later calls, such as a second OK click, return at once.
		if (cleanedUp) {
			return;
		}
		super.cleanup();
		// After the base cleanup, the application-level cleanup gets this window's context and
		// remote handle.
		Application.cleanup(context, this, remoteHandle);
	} 

	public void initialize() { 
		reloadDynamicLists(0);
		// Resets the error code to 0 each time the window is initialized.
		Gx_err = 0;
	} 
}
