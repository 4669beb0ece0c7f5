/*
 * Adapts a WFC Edit control to the uifactory text field, text area and password interfaces,
 * turning native edit events into calls on registered listeners. Text-changed notifications reach
 * ITextChangedListeners only for user edits, because setText raises inSetText around its own
 * change. The three-argument constructor adds a suggestion ListBox: suggestListBoxSetValue fills
 * it, initListBox places it, and a chosen row is saved in suggestValue and suggestSeted so
 * onGotFocus can apply it again. IME open state is read when focus arrives and restored when it
 * leaves, through native Imm calls that each take and then release a context.
 */
package com.genexus.uifactory.wfc;

import com.genexus.ModelContext;
import com.genexus.internet.StringCollection;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.Font;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyEventHandler;
import com.ms.wfc.ui.ListBox;
import com.ms.wfc.ui.Rectangle;
import com.ms.wfc.ui.Screen;

import java.util.Enumeration;
import java.util.Vector;

public class WFCTextField extends Edit implements ITextArea, IPasswordField, IFillParent
{
	// DrawText format flags for the current alignment
	private  int alignTextFormat = 0;
	/**
	 * -1 turns IME handling off, so onGotFocus and onLostFocus only touch the IME when setIMEMode
	 * has stored another value.
	 */
	private int imeMode = -1;
	/**
	 * Open state the IME had before this field took focus; onLostFocus restores it.
	 */
	private boolean imePreviousValue;
	/**
	 * Null when the constructor got no GXPanel; fillParentChanged and setFillParent check for
	 * that, but suggestListBoxSetValue uses it on its first call.
	 */
	WFCPanel panel;
	ListBox suggestListBox;
	/**
	 * Set together when a row is picked from the list; onGotFocus applies suggestValue once and
	 * clears the flag.
	 */
	String suggestValue;
	boolean suggestSeted = false;
	private String tooltip;

	/**
	 * inSetText keeps onTextChanged from notifying listeners about a change made by code rather
	 * than by the user.
	 */
	public void setText(String newText) {
		inSetText = true;
		super.setText(newText);
		update();
		inSetText = false;
	}

	public void removeTextChangedListener(ITextChangedListener listener)
	{
		onTextChangedListeners.removeElement(listener);
	}
	public Object getUIPeer()
	{
		return this;
	}
	public void addFocusListener(IFocusListener listener)
	{
		getFocusListener().addListener(listener);
	}

private WFCKeyListener getKeyListener(){
	if (KeyListener == null )
		KeyListener = new WFCKeyListener(this);
	return  KeyListener;
	}
	public void removeMouseListener(IMouseListener listener) {
		getMouseListener().removeListener(listener);
	}

	public static native int ImmReleaseContext(int unused, int cont);

	public void doDelete() {
		setSelectedText("");
	}
	public void setGXWidth(int		width) {}
	private int width;
	public void setColWidth(int	width) { this.width = width;}
	public int getTopMargin() {	return 0; }

	/**
	 * Copies the background of whatever component lies at the field's top-left corner so the field
	 * blends in; a rectangle gives its fill color, and with no component there the panel's own
	 * background is used.
	 */
	public void fillParentChanged(IComponent comp)
	{
		WFCPanel		panel = this.panel;
		// A field made without a panel has nothing beneath it to take a color from.
		if (panel == null)
			return;
		IComponent	bgCtrl = panel.getComponentAt(this.getLocation());

		if (bgCtrl != null) {
			if (bgCtrl instanceof WFCGXRectangle)
				setBackColor(((WFCGXRectangle)bgCtrl).getFillColor());
			else
				setIBackground(bgCtrl.getIBackground());

			this.invalidate();
		}
		else
			setIBackground(panel.getIBackground());
	}
	public void doSelectAll()
	{
		selectAll();
  }
  private void initListBox(StringCollection values) {
	  // in MDI mode measure against the MDI frame's client area
	  Rectangle workingRect;
	  int localTop;
	  // In MDI mode the vertical offset is read from the grandparent instead of the parent, and
	  // the limit is the MDI frame's client area instead of the screen.
	  boolean mdiFrm = ModelContext.getModelContext().getClientPreferences().getMDI_FORMS();
	  if(mdiFrm){
		  workingRect = WFCMDIFrame.instance.getClientRect();
		  localTop = this.getParent().getParent().getLocation().y;
	  } else {
		  workingRect = Screen.getPrimary().workingArea;
		  localTop = this.getParent().getLocation().y;
	  }

	  int clientHeight = this.getParent().getHeight();
	  int windowTop = this.getBounds().y;
	  // Example: windowTop 40, row height 20, 5 values gives a bottom of 40 + 20 + 100 = 160, and
	  // the list fits below only if 180 is within clientHeight and localTop + 180 is within the
	  // working height.
	  int suggestlistBoxBottom = windowTop + this.getHeight() + (values.getCount()*this.getHeight());
	  int screenBottom = localTop +suggestlistBoxBottom+ this.getHeight();

	  // show below the field if it fits, otherwise above it
	  if (suggestlistBoxBottom + this.getHeight() <=  clientHeight && screenBottom <= workingRect.height){
		  this.suggestListBox.setBounds(this.getBounds().x, windowTop+this.getHeight(),this.getWidth(), (values.getCount()*this.getHeight()));
	  }else{
		  // Placed above: with the numbers above the top is 40 - 100 = -60 and the height is 100,
		  // as many rows as the list placed below.
		  this.suggestListBox.setBounds(this.getBounds().x, windowTop - (values.getCount()*this.getHeight()),this.getWidth(), (values.getCount()*this.getHeight()));
	  }

	suggestListBox.setFont(getFont());
	// Brought to front so the list draws over sibling controls it overlaps.
	suggestListBox.bringToFront();
	suggestListBox.setVisible(true);
  }
  public int getIForeground() { return getForeColor().getRGB(); }
  public void setIForeground(int foreground) {
	  setForeColor(new Color(foreground));
  }
  public boolean isVisible() { return getVisible(); }
  /**
   * Only hides the selection highlight; the selected range itself is kept.
   */
  public void deselectAll() {
	  setHideSelection(true);
  }

  /**	Sets the IME open/close mode (true = open, false=closed).
   * @param open Open or close IME mode.
   */
  public static native boolean ImmSetOpenStatus(int cont, boolean open);

  /**	Sets the IME open/close mode (true = open, false=closed).
   * @param      open Open or close IME mode.
   */
  public static void IMESetOpenStatus( boolean open, int ctrl)
  {
	  // A zero context means the window has no IME, so nothing is set, and any context obtained is
	  // released again.
	  int c = ImmGetContext(ctrl);
	  if (c == 0) return;

	  ImmSetOpenStatus(c, open);
	  ImmReleaseContext(ctrl, c);
  }
public void toUpperCase(IKeyEvent ev) {
	final int WM_KEYDOWN = 256;
	final int WM_CHAR = 258;
	// With the top bit set and 1 added, the message carries a repeat count of 1 in its low bits.
	int lparam = Integer.MIN_VALUE;

	lparam += 1; //RepeatCount

	// Only lowercase characters that have an uppercase form are rewritten; 'ß' maps to itself,
	// still lowercase, so it passes through unchanged.
	if (!Character.isLowerCase(ev.getKeyChar()))
		return;

	if (!Character.isUpperCase(Character.toUpperCase(ev.getKeyChar())))
		return;

	sendMessage(WM_KEYDOWN, Character.toUpperCase(ev.getKeyChar()), lparam);
	sendMessage(WM_CHAR, Character.toUpperCase(ev.getKeyChar()), lparam);
	// The original key is consumed so only the synthesized uppercase character reaches the edit.
	ev.consume();
	return;
}
public void setColumns(int columns) {
	// Columns limit how many characters can be typed, not the visible width.
	setMaxLength(columns);
}
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
		((WFCFrame)getForm()).setTooltip(this, tooltip);
	}
	public String getTooltip() {
		return this.tooltip;
	}
	public void setScrollbars(int scrollbars,int lines,int len, int widthInChars) {}
	private boolean focusTraversable = false;
	/**
	 * Logical enabled state; in read-only mode the control is made read-only instead of disabled,
	 * so isEnabled reports this flag rather than the control's.
	 */
	private boolean enabled=true;	// see setEnabled

	/**
	 * Returns a reference to the popup menu.
	 * @see IPopupMenu
	 * @return an IPopupMenu
	 */
	public IPopupMenu getPopupMenu() {
		if (popupMenu == null)
			popupMenu = new WFCPopupMenu(this);
		return popupMenu;
	}

	/**
	 * Any nonzero value masks input with '*'; zero passes character 0, turning the mask off.
	 */
	public void setIsPassword(int pwd) {
		isPassword = pwd;
		if (isPassword != 0)
			this.setEchoChar('*');
		else
			this.setEchoChar((char)0);
	}
	public byte getIsPassword() {return (byte)isPassword;}

	public static native int ImmGetContext(int unused);
	public static native boolean ImmGetOpenStatus(int cont);

	/**	Gets the IME open/close mode (true = open, false=closed).
	  * @param ctrl window handle of the control to query.
	  * @return boolean specifying if IME is open or closed
	  */
	public static boolean IMEGetOpenStatus(int ctrl)
	{
		int c = ImmGetContext(ctrl);
		// Reports closed when the window has no IME context.
		if (c == 0)
			return false;

		boolean status = ImmGetOpenStatus(c);
		ImmReleaseContext(ctrl, c);
		return status;
	}
	public void doPaste() {
		paste();
	}
	public boolean isEnabled() {
		return this.enabled;
	}

	private int isPassword=0;

	public void drawValue(IGraphics gNative,int left, int top, int width, int height) {
		// Fills the rectangle, then draws the text in the field's color and font with the current
		// alignment flags; DT_NOPREFIX stops '&' from turning into an underline.
		Graphics g = (Graphics)gNative.getUIPeer();
		g.fill(left,top,width,height );
		g.setTextColor(getForeColor());
		g.setFont(getFont());
		g.drawString(
			this.getText(),
			new Rectangle(left,top,width-1,height),
			this.alignTextFormat + 2048   // DT_NOPREFIX
		);

	}
	protected IPopupMenu popupMenu;
	public IFont getIFont() { return new WFCFont(getFont());	}

	public void setIFont(IFont ifont) {setFont((Font) ifont.getUIPeer());}
	/**
	 * Caches the text before the control goes away so getText keeps answering, and drops the
	 * text-changed listeners.
	 */
	public void onDestroy(Object sender, Event e) {
		this.text = this.getText();
		this.onTextChangedListeners.removeAllElements(); 
	}
	public boolean isFocusOwner()
	{
		return getFocused();
	}
	public void addMouseListener(IMouseListener listener) {
		getMouseListener().addListener(listener);
	}
	public void removeKeyListener(IKeyListener listener) {
		getKeyListener().removeListener(listener);
	}

	private Vector onTextChangedListeners = new Vector();
	public void addTextChangedListener(ITextChangedListener listener)
	{
		onTextChangedListeners.addElement(listener);
	}
public boolean inSetText=false;
	protected boolean processDialogKey(int keyData)
	{
		// Returns false without calling the base, reporting no dialog key as handled here.
		return false;
	}

  /**
   * The handlers are bound by method name through EventHandler, so onDestroy, onTextChanged,
   * onLostFocus and onGotFocus must stay public with these signatures. Tab stop stays off until
   * setFocusTraversable turns it on.
   */
  public WFCTextField(GXPanel m_par, int width)
  {
	  super();
	  setAnchor( WFCUIFactory.defaultAnchor);
	  addOnDestroyHandle(new EventHandler(this,"onDestroy"));
	  setTabStop(false);
	  setAutoSize(false);
	  super.addOnTextChanged(new EventHandler(this,"onTextChanged"));
	  super.addOnLostFocus(new EventHandler(this,"onLostFocus"));
	  super.addOnGotFocus(new EventHandler(this,"onGotFocus"));
	  if (m_par != null) panel = (WFCPanel) m_par.getIPanel();
  }
  public WFCTextField(GXPanel m_par, int width, boolean suggest)
  {
	  // The list box is created hidden and receives values later; its handlers keep field and list
	  // in step.
	  this(m_par,width);
	  super.addOnKeyDown(new KeyEventHandler(this,"onKeyDown"));
	  suggestListBox = new ListBox();

	  suggestListBox.setVisible(false);

	  suggestListBox.addOnGotFocus(new EventHandler(this,"onGotFocusListBox"));
	  suggestListBox.addOnLostFocus(new EventHandler(this,"onLostFocusListBox"));
	  suggestListBox.addOnClick(new EventHandler(this,"onClickListBox"));
	  suggestListBox.addOnKeyUp(new KeyEventHandler(this,"onKeyUpListBox"));
  }

	  public void selectAllLeft()
	  {
		  // Selects from the start up to the number of characters that fit across the field; with
		  // 14 fitting, the range is 0 to 13.
		  if(getText().length() >0){
			  PolicyEngine.assertPermission(PermissionID.SYSTEM);
			  setSelectionStart(0);
			  setSelectionEnd(this.getWidthInChars()-1);
		  }
	  }
	  public void setVisible(boolean value) {
		  super.setVisible(value);
		  bringToFront();
	  }
	  public void cancelContextMenu() {
		  // An empty menu replaces the default edit context menu.
		  super.setContextMenu(new ContextMenu());
	  }
	  public void suggestListBoxSetValue(StringCollection values) {
		  if(suggestListBox!=null){
			  // On the first call the list box is added to the panel's container and to the panel;
			  // firstTime prevents adding it twice.
			  if (firstTime)
			  {
				  panel.getContainer().add(suggestListBox);
				  panel.add(suggestListBox);
				  firstTime = false;
			  }


			  int i;
			  suggestListBox.removeAll();
			  // With no values the list is only cleared: it is neither placed nor shown.
			  if (values.getCount()>0)
				  this.initListBox(values);
			  // Items are read from index 1 up to the count.
			  for (i=1; i<=values.getCount();i++)
				  suggestListBox.addItem(values.item(i));
		  }
	  }
	  public void setEnabled(boolean value) {
		  enabled = value;
		  // When the FC_READONLY preference is on, disabling makes the field read-only so it keeps
		  // its normal look.
		  if (!UIFactory.getClientPreferences().getFC_READONLY())
			  super.setEnabled(value);
		  else
			  super.setReadOnly(!value);
	  }
	  public void parentUpdate() {
		  // Any failure to update the form is ignored.
		  try{getForm().update();}catch (Exception e){}
	  }
	  private String text;/* in case we destroy the control before destroy the mediator */
	  public String getText()
	  {
		  // A text cached by onDestroy takes precedence over the native control's value.
		  if (this.text != null) return this.text;
		  try{return super.getText();} catch (Exception e){return text;}
	  }
	  public void setBorderType(int value) {
		  // Values other than 0, 1 and 2 leave the border unchanged.
		  switch(value){
		  case 0: { super.setBorderStyle(0);break; }
		  case 1: { super.setBorderStyle(1);break; }
		  case 2: { super.setBorderStyle(2);break; }
		  }
	  }
//*************** Listeners *********************************//
private WFCFocusListener FocusListener;
private WFCFocusListener getFocusListener() {
  if (FocusListener == null)
	FocusListener = new WFCFocusListener(this);
  return FocusListener;
}
public void removeFocusListener(IFocusListener listener) {
  getFocusListener().removeListener(listener);
}
  public int getWidthInChars(){
	  // Width over average character width, rounded: 100 pixels at an average of 7 gives
	  // round(14.29) = 14.
	  return Math.round(((float)getWidth())/(float)getFont().getFontMetrics().averageWidth);
  }
	public void setIMEMode(int ImeMode)
	{
	  imeMode = ImeMode;
	}

	public void onLostFocusListBox(Object  sender, Event e) {
		  suggestListBox.setVisible(false);
	  }
	/**
	 * The row is copied into the field and also stored, with suggestSeted set, so onGotFocus
	 * applies it again once focus() brings focus back.
	 */
	public void onClickListBox(Object sender, Event e) {

		  this.setText((String)suggestListBox.getSelectedItem());
		  suggestListBox.setVisible(false);
		  suggestValue = getText();
		  suggestSeted = true;
		  focus();
	  }
	public void onKeyUpListBox(Object sender, KeyEvent e) {
	  // space, tab, escape, enter
	  if (e.keyData==32 ||e.keyData==9 || e.keyData==27 || e.keyData==13) {
		this.setText((String)suggestListBox.getSelectedItem());
		suggestListBox.setVisible(false);
		 suggestValue = getText();
		 suggestSeted = true;
		if (e.keyData==9) {
		  GXWorkpanel.lastCaller().getFocusManager().transferFocus();
		} else
		focus();
	  }

	  // up, down
	  if (e.keyData==38||e.keyData==40) {
		if (suggestListBox.getSelectedItem() != null) {
			this.setText((String)suggestListBox.getSelectedItem());
		}
	 }
	}
	  public boolean isEventSource(Object src)
	  {
		return (src != this ? false: true);
	  }

	public boolean isFocusTraversable()
	{
		return this.focusTraversable;
	}

	private boolean firstTime = true;


	/**
	 * Down arrow moves focus into the suggestion list, when it has rows, and selects the first row.
	 */
	public void onKeyDown(Object sender, KeyEvent e) {
		// down arrow moves into the suggestion list
		if (e.keyData==40 && suggestListBox.getItems().length > 0) {
		  suggestListBox.focus();
		  suggestListBox.setSelectedIndex(0);
		}
	}
	public void requestFocus()
	{
		// selectAll runs only if the form actually made this field its active control.
		PolicyEngine.assertPermission(PermissionID.SYSTEM);
		getForm().setActiveControl(this);
		if (getForm().getActiveControl() == this) {
			selectAll();
		}
	}
/**
 * Focus moving into the list box also hides the list here; onGotFocusListBox shows it again.
 */
public void onLostFocus(Object sender, Event e) {

	  if (imeMode!=-1)
		IMESetOpenStatus(imePreviousValue, getHandle());

	  if (suggestListBox!=null)
	  	suggestListBox.setVisible(false);
	  return;
  }
public void onGotFocus(Object sender, Event e) {
	  if (suggestSeted) {
		suggestSeted = false;
		setText(suggestValue);
		suggestValue="";
	  }
	  if (imeMode!=-1) {
		imePreviousValue = IMEGetOpenStatus(getHandle());
		// IME mode 1 opens the IME, any other mode closes it
		IMESetOpenStatus((imeMode == 1), getHandle());
	  }
  }
public void onGotFocusListBox(Object sender, Event e) {
	  // Undoes the hide done by the field's onLostFocus when focus moves into the list.
	  suggestListBox.setVisible(true);
  }
  public int getCaretPosition() {
	// The caret is taken to be the start of the selection.
	return getSelectionStart();
  }
  public void setCaretPosition( int position ) {
	PolicyEngine.assertPermission(PermissionID.SYSTEM);
	// Both ends are set to the same position, leaving an empty selection at the caret.
	setSelectionEnd(position);
	setSelectionStart(position);
  }
  public int getBottomMargin() {	return 0;}
  public int getParentIBackground() {
	if (this.getParent() != null)
		return getParent().getBackColor().getRGB();
	// Integer.MAX_VALUE marks "no parent"; setIBackground reads that value as "use the parent's
	// color".
	return Integer.MAX_VALUE;
  }

  public void repaint() {
	update();
  }

  /**
   * Each edit alignment is paired with a DrawText flag for drawValue: 1 pairs with 2 (DT_RIGHT), 2
   * with 1 (DT_CENTER); any other value left-aligns the edit.
   */
  public void setAlignment(int alignment) {
	// edit text alignment and the matching DrawText format flag
	int align= 0;
	switch(alignment) {
		case 0:
			align = 0;
			alignTextFormat = 0;
			break;
		case 1:
			align = 1;
			alignTextFormat = 2;
			break;
		case 2: 
			align = 2; 
			alignTextFormat = 1;
			break;
		default:
			break;
	}
	setTextAlign(align);
  }
  public void doCut() {
	cut();
  }

  public int getIBackground()  { return getBackColor().getRGB(); } 
  public void setIBackground(int color) { if (color != Integer.MAX_VALUE) setBackColor(new Color(color)); else {setBackColor(getParent().getBackColor()); }}
	public void setFillParent(boolean fillParent)
	{
		if (panel != null)
		{
			if (fillParent)
				panel.addFillParentListener(this);
			else
				panel.removeFillParentListener(this);
		}
		// The background is recomputed at once, even when no panel is set.
		this.fillParentChanged(this);
	}
	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
		// Keeps the reported traversal state and the native tab stop in step.
		setTabStop(focusTraversable);
	}

//TextField implem
	public void setEchoChar(char c){ setPasswordChar(c);	}

	public void validate()
	{
		this.invalidate();
	}
	/**
	 * Private, yet bound by name through EventHandler in addActionListener; each click is handed
	 * to every action listener as a WFCActionEvent.
	 */
	private void actionPerformed(Object Sender, Event event){
		Enumeration clenum = actionList.elements();
		while(clenum.hasMoreElements()){
			 ((IActionListener)clenum.nextElement()).actionPerformed(new WFCActionEvent(Sender,event));
		}        
	}  
	Vector actionList = new Vector();
	boolean clickHooked = false;
	public void addActionListener(IActionListener listener) {
    actionList.addElement(listener);
    // The click handler is attached only once, so additional listeners do not cause repeated
    // dispatches.
    if( !clickHooked) {
    	clickHooked = true;
    	this.addOnClick(new EventHandler(this,"actionPerformed"));
    }
    
 	}
	public void removeActionListener(IActionListener listener) {
	  actionList.removeElement(listener);
	}
	public void doCopy()
	{
		copy();
	}
	public void setFont( Font vFont)
	{
	super.setFont(vFont); 
	}

//*****************************TextField listener ****************************************  
private WFCGXKeyListener GXKeyListener;
private WFCMouseListener mouseListener;
protected WFCKeyListener KeyListener;

private WFCGXKeyListener getGXKeyListener() {
  if (GXKeyListener == null)
	GXKeyListener = new WFCGXKeyListener(this);
  return GXKeyListener;
}
private WFCMouseListener getMouseListener() {
	if (mouseListener == null)
		mouseListener = new WFCMouseListener(this);
	return mouseListener;
}
public void addGXKeyListener(IGXKeyListener listener) {
  getGXKeyListener().addListener(listener);
}
public void removeGXKeyListener(IGXKeyListener listener) {
  getGXKeyListener().removeListener(listener);
}
public void addKeyListener(IKeyListener listener) {
  getKeyListener().addListener(listener);
}

public int getLeftMargin() {
	return 0;
	}

public void onTextChanged(Object sender, Event e)
{
  // Changes made through setText are not passed on; any other change goes to every listener with
  // the original sender.
  if (this.inSetText) return;
  for(Enumeration e1 = onTextChangedListeners.elements(); e1.hasMoreElements();)
	  ((ITextChangedListener)e1.nextElement()).onTextChanged(sender);
}

}
