/*
 * Wraps one GXComponent and its IComponent so that generated screen code can drive a control
 * through one API: colors, fonts, geometry, visibility, values and context menu actions. Value,
 * caption, cursor and listener calls go to the GXComponent; color, font, focus and visibility
 * calls go to the IComponent; geometry goes through the owning GXPanel. The last colors set are
 * remembered so that conditional colors can be undone later. Context menu items created here
 * report back to this object, which forwards the chosen item's name to a single registered
 * IContextMenuListener.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.internet.StringCollection;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.ICheckbox;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IContextMenuListener;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXRadioButton;
import com.genexus.uifactory.IGetPanel;
import com.genexus.uifactory.IItemCollection;
import com.genexus.uifactory.IItemEvent;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.IPopupMenuable;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.ITooltipable;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;

public abstract class GUIObject implements IFocusableControl, Cloneable, IGetPanel, IActionListener
{
	private GXPanel panel;
	/**
	 * Last background passed to setIBackground, kept so setICondBackground(false, c) can restore
	 * it; it may hold Integer.MAX_VALUE, meaning the parent's background.
	 */
	private int lstBackground = UIFactory.getColor(255,255,255);
	/**
	 * Last foreground passed to setIForeground, restored by setICondForeground(false, c).
	 */
	private int lstForeground = UIFactory.getColor(0, 0 , 0);
	private String p_Tag="";
	private String cursor="";
	protected GXComponent control;
	protected IComponent component;
	protected RectangleReal originalBounds;
	/**
	 * Optional prompt button whose enabled and visible state follow this control's.
	 */
	private IGXButton prompt = null;
	/**
	 * Single handler for every context item added through addContextAction(name, label); setting a
	 * new one replaces the previous one for all items.
	 */
	private IContextMenuListener  contextHandler;
	
	public abstract void Clear();

	public Object clone()
	{
		// The subclass builds the copy around a copy of the control. Colors come from the live
		// component, so a conditional color currently shown is copied too, not the remembered last
		// color.
		GUIObject copy = getNewInstance((GXComponent)control.copy());

		copy.setIForeground(component.getIForeground());
		copy.setIBackground(component.getIBackground());
		copy.getGXComponent().setGXCursor(this.getGXCursor());
		// The copy shares this same RectangleReal object rather than a new one.
		copy.originalBounds = this.originalBounds;

		return copy;
	}

	public abstract GUIObject getNewInstance(GXComponent component);
    public GUIObject(GXComponent control)
    {
		this.control = control;
		this.component = control.getIComponent();
		originalBounds = new RectangleReal(0, 0, 0, 0);
		// Runs after control and component are assigned, so a subclass Clear can use them.
		this.Clear();
	}

	public GUIObject(GXComponent pControl, GXPanel pPanel, int left, int top, int width, int height, int background, int foreground, IFont pFont, boolean pEnabled, String pCursor)
	{
		this.control = pControl;
		this.panel = pPanel;
		component = this.control.getIComponent();
		originalBounds = new RectangleReal(left, top, width, height);

		if (pPanel != null)
		{
			// Radio buttons are skipped, so whatever creates them must place them on the panel
			// itself.
			if (pControl instanceof IGXRadioButton)
				; // radio buttons are not added to the panel here
			else
				pPanel.add( component, left, top, width, height);

			// Every key listener the panel holds is attached to this component, so panel-level key
			// handling also fires while this control has focus.
			Enumeration keyListeners = pPanel.getKeyListeners();
			while (keyListeners.hasMoreElements())
			{
				component.addKeyListener((IKeyListener) keyListeners.nextElement());
			}
		}

		// Integer.MAX_VALUE means no foreground was given, leaving the component's default.
		if (foreground != java.lang.Integer.MAX_VALUE)
		{
		    this.setIForeground(foreground);
		}
		if (pFont != null)
		{
		    this.component.setIFont( pFont);
		    // The font's peer is disposed once it has been applied to the component.
		    pFont.disposePeer();
		}

		// Unlike the foreground, the background is always set; MAX_VALUE here makes the component
		// take its parent's background.
		this.setIBackground(background);
		
		// On 1.4 or later the control is always focus traversable; before that it is traversable
		// only when UIFactory is not managing focus.
		if(NativeFunctions.is14orGreater())
			this.component.setFocusTraversable(true);
		else
			this.component.setFocusTraversable(!UIFactory.isManagingFocus );

		this.component.setEnabled(pEnabled);
		
		
		control.setGXCursor(pCursor);
		
		this.Clear();
	}

	public void setContainerVisible()
	{
		// Needs a panel, set by the full constructor or setPanel.
		panel.getIPanel().setVisible(true);
	}
	
	// -------------------------------------------------------------------
	// Interface IFocusableControl
	public IFocusableControl getFocusableControl()
	{
		return component;
	}

	// Interface IFocusableControl
	public boolean isFocusTraversable()
	{
		return this.component.isFocusTraversable();
	}
	// On 1.4 or later the component is always focus traversable.
	public void setFocusTraversable(boolean pValue)
	{
		if(NativeFunctions.is14orGreater())
			this.component.setFocusTraversable(true);
		else
			this.component.setFocusTraversable(pValue);
	}
	// -------------------------------------------------------------------
	
	public void setPanel(GXPanel panel)
	{
		this.panel = panel;
	}

	public GXPanel getPanel()
	{
		return panel;
	}

	public void onFocusLost()
	{
		control.onFocusLost();
	}

	public Object getUIPeer()
	{
		return this.component.getUIPeer();
	}

	public void addActionListener(IActionListener l)
	{
		this.control.addActionListener(l);
	}

	public void addFocusListener(IFocusListener l)
	{
		this.control.addFocusListener(l);
	}

	public void addMouseListener(IMouseListener l)
	{
		this.control.getIComponent().addMouseListener(l);
	}

	public int getIForeground()
	{
		return component.getIForeground();
	}

	public int getIBackground()
	{
		return component.getIBackground();
	}
	
	public void setIBackground(int c) {
		// Example: setIBackground(Integer.MAX_VALUE) marks an IFillParent component to fill its
		// parent, paints it with the parent's current background and stores MAX_VALUE, so a later
		// restore reapplies the parent's color.
		if (c == java.lang.Integer.MAX_VALUE) {
			// MAX_VALUE means: take the parent's background
			if (component instanceof IFillParent)
				((IFillParent) component).setFillParent(true);
			
			component.setIBackground( component.getParentIBackground() );
		}else {
			component.setIBackground(c);
		}
		lstBackground = c;
	}

	public void setIForeground(int c)
	{
		lstForeground = c;
		component.setIForeground(c);
	}

	public int getLastBackground()
	{
		return this.lstBackground;
	}

	public int getLastForeground()
	{
		return this.lstForeground;
	}
	
	/**
	 * Changes the color without updating lstBackground, so the change is temporary and is undone
	 * by setICondBackground(false, ...).
	 */
	public void setICondBackground(int c)
	{
		component.setIBackground(c);
	}

	public void setICondForeground(int c)
	{
		component.setIForeground(c);
	}

	/**
	 * When cond is true the color is shown but not remembered; when false the remembered color is
	 * applied again through setIBackground, which also handles the MAX_VALUE parent case.
	 */
	public void setICondBackground(boolean cond, int c)
	{
		if (cond)
			component.setIBackground(c);
		else
			setIBackground(lstBackground);

	}

	/**
	 * Same rule as setICondBackground, using the remembered foreground.
	 */
	public void setICondForeground(boolean cond, int c)
	{
		if (cond)
			component.setIForeground(c);
		else
			setIForeground(lstForeground);
	}

	public void setIFont(IFont f)
	{
	    component.setIFont(f );
	}

	public boolean isEventSource(Object o)
	{
		return component.isEventSource(o);
	}
    public String getGXCursor()
    {
        return this.control.getGXCursor();
    }
	public IComponent getIComponent()
	{
		return component;
	}

	public GXComponent getGXComponent()
	{
		return control;
	}

	public void requestFocus()
	{
		component.requestFocus();
	}

	public void addFocusListener(Object l)
	{
		component.addFocusListener((IFocusListener)l);
	}

	public void addItemListener(IItemListener l)
	{
		// Only checkboxes and item collections accept item listeners; for any other component the
		// listener is ignored.
		if ( component instanceof ICheckbox)
			((ICheckbox)component).addItemListener(l);
		else if  ( component instanceof IItemCollection)
			((IItemCollection)component).addItemListener(l);
	}

	public void setEnabled(boolean pValue)
	{
		this.component.setEnabled(pValue);
		// The prompt button follows the control's enabled state.
		if (prompt !=null)
			prompt.setEnabled(pValue);
	}
	/**
	 * Only the value 1 enables; any other int disables.
	 */
	public void setEnabled(int pValue)
	{
		setEnabled(pValue == 1);
	}

	public byte getEnabled()
	{
		// Encodes the enabled state as 1 or 0, matching setEnabled(int).
		return this.component.isEnabled()?(byte)1:(byte)0;
	}

	public boolean isEnabled()
	{
		return this.component.isEnabled();
	}
        public void setValue(long pValue)
        {
            this.control.setValue( pValue);
        }
        
        public void setValue(BigDecimal pValue)
        {
            this.control.setValue( pValue);
        }

        public void setValue(double pValue)
        {
            this.control.setValue( pValue);
        }

        public void setValue(Date pValue)
        {
            this.control.setValue( pValue);
        }

        public void setValue(String pValue)
        {
            this.control.setValue( pValue);
        }

	public void setHeight(int pValue)
	{
		// Geometry is held by the owning panel, so all size and position accessors need a panel.
		this.panel.setComponentHeight(component, pValue);
	}

	public int getHeight()
	{
		return this.panel.getComponentHeight(component);
	}

	public void setLeft(int pValue)
	{
		this.panel.setComponentLeft(component, pValue);
	}

	public int getLeft()
	{
		return this.panel.getComponentLeft(component);
	}

	public void setTop(int pValue)
	{
		this.panel.setComponentTop(component, pValue);
	}

	public int getTop()
	{
		return this.panel.getComponentTop(component);
	}

	public void setWidth(int pValue)
	{
		this.panel.setComponentWidth(component, pValue);
	}

	public int getWidth()
	{
		return this.panel.getComponentWidth(component);
	}

	public void setFontBold(int b)
	{
	   UIFactory.setFontBold(component, b);
	}
	public byte getFontBold()
	{
	   return component.getIFont( ).getGXBold();
	}

	public void setFontItalic(int b)
	{
	    UIFactory.setFontItalic(component, b);
	}
	public byte getFontItalic()
	{
	   return component.getIFont( ).getGXItalic();
	}


	public void setFontName(String s)
	{
	    UIFactory.setFontName(component, s);
	}
	public String getFontName()
	{
	    return component.getIFont( ).getName();
	}

	public void setFontSize(int i)
	{
        // A zero or negative size is reported on standard error and the font is left unchanged.
        if ( i <=0)
            System.err.println("Can't set font size to "+i);
        else
	      UIFactory.setFontSize(component, i );
	}
	public byte getFontSize()
	{
	   return (byte)component.getIFont( ).getGXSize();
	}

	public void setFontUnderline(int b )
	{
	    UIFactory.setFontUnderline( component, b );
	}
	public byte getFontUnderline()
	{
	   return component.getIFont( ).getGXUnderline();
	}

	public void setFontStrikethru(int b )
	{
	    UIFactory.setFontStrikethru( component, b );
	}
	public byte getFontStrikethru()
	{
	   return component.getIFont( ).getGXStrikethru();
	}

	public void setCaption(String s)
	{
		this.control.setCaption(s);
	}

	public String getCaption()
	{
		return this.control.getCaption();
	}

	public void setFocus()
	{
		component.requestFocus();
	}

	public void repaint()
	{
		component.repaint();
	}

	public void refresh()
	{
		component.repaint();
	}

	public byte getVisible()
	{
		return component.isVisible()? (byte)1 : (byte)0;
	}

	public void setVisible(int pValue)
	{
		// Any nonzero value shows the control; the prompt receives the raw int.
		component.setVisible(pValue != 0);
		if (prompt !=null)
		prompt.setGXVisible(pValue);
	}

	public boolean isVisible()
	{
		return component.isVisible();
	}

	public void setTag(String s)
	{
		p_Tag = s;
	}

	public String getTag()
	{
		return p_Tag;
	}

	public void setTooltip(String c)
	{
		if (this.component instanceof ITooltipable)
			((ITooltipable)this.component).setTooltip(c);
	}

	public String getTooltip()
	{
		// Components without tooltip support report an empty tooltip.
		if (this.component instanceof ITooltipable)
			return ((ITooltipable)this.component).getTooltip();

		return "";
	}
	public String getDescription()
	{
		// Controls without description support report an empty description and ignore
		// setDescription.
		if (this.control instanceof IGUIObjectDescription)
			return ((IGUIObjectDescription)this.control).getDescription();
		return "";
	}

	public void setDescription(String d)
	{
		if (this.control instanceof IGUIObjectDescription)
			((IGUIObjectDescription)this.control).setDescription(d);
	}

	public boolean isValid()
	{
		// Only GXEdit controls perform validation; every other control counts as valid.
		if (this.control instanceof GXEdit)
			return ((GXEdit)this.control).isValid();
		return true;
	}

	public String getInvalidMessage()
	{
		return "";
	}

	public void setPrompt(IGXButton prompt)
	{
		this.prompt = prompt;
	}
	public IGXButton getPrompt()
	{
		return prompt;
	}
	
	public void setupCalendar()
	{
		// The calendar action is added only when the client preference allows it and the component
		// is an IPasswordField; the label comes from the "toolcalendar" message.
		if (Application.getClientPreferences().getUSE_CALENDAR() && this.control.getIComponent() instanceof IPasswordField)
		{
			addLocalizedContextAction("CALENDAR", "toolcalendar");
		}
	}
	public void setupCalculator()
	{
		if (Application.getClientPreferences().getUSE_CALCULATOR() && this.control.getIComponent() instanceof IPasswordField)
		{
			addLocalizedContextAction("CALCULATOR", "toolcalculator");
		}
	}

	public void refreshOnChange(final GXSubfile subfile)
	{
		subfile.getFlow();
		// Checkboxes and item collections refresh the subfile on each item state change, text
		// areas on each text change; other components get no listener.
		if ( component instanceof ICheckbox
			|| component instanceof IItemCollection )
		{
			IItemListener checkboxChangeListener = new IItemListener(){
				public void itemStateChanged(IItemEvent event) {
					subfile.refreshWhileVariablesChange();
				}
			};
			
			if ( component instanceof ICheckbox)
				((ICheckbox)component).addItemListener(checkboxChangeListener);
			else if  ( component instanceof IItemCollection)
				((IItemCollection)component).addItemListener(checkboxChangeListener);

		}
		
		
		if (component instanceof ITextArea)
		{
			// Tells the edit control that a refresh-on-change listener is attached.
			if (control instanceof GXEdit)
				((GXEdit)control).setHasRefreshOnChange(true);
			
			ITextChangedListener textChangedListener = new ITextChangedListener()
			{
			        public void onTextChanged(Object component) 
			        {
			            subfile.refreshWhileVariablesChange();
			        }
			};
			((ITextArea)component).addTextChangedListener(textChangedListener);							
		}		
	}	
	public void addLocalizedContextAction(String menuItemName, String messageId)
	{
		// Looks up the label text by message id, so the visible label is localized while the item
		// name stays fixed.
		addContextAction(menuItemName, Application.getClientMessages().getMessage(messageId));
	}
	
	public void addContextAction(String name, String label)
	{	
		// Components without a popup menu ignore context actions.
		if ( component instanceof IPopupMenuable)
		{
			IPopupMenu pop = ((IPopupMenuable)component).getPopupMenu();
	
			IMenuItem item = UIFactory.getMenuItem(label, name,"",0,false, true, false, 0);
			
			pop.add(item);
			// This object handles the item's action and passes its name to contextHandler in
			// actionPerformed.
			item.addActionListener(this);
			
			// Adding BROWSE drops CALCULATOR and CALENDAR items already in the menu.
			if (name.equals("BROWSE"))
			{
				pop.removeItem("CALCULATOR");
				pop.removeItem("CALENDAR");
			}
		}
	}
	public void addContextAction(GXWorkpanel w, IGXButton b, String label)
	{
		
		if ( component instanceof IPopupMenuable)
		{
			IPopupMenu pop = ((IPopupMenuable)component).getPopupMenu();
			// The item is named "BUTTON" and handed to the popup with the workpanel and button;
			// this object is not registered as its listener.
			IMenuItem item = UIFactory.getMenuItem(label, "BUTTON","",0,false, true, false, 0);
			
			pop.add(w,b, item );
		}
	}
	public void setContextMenuListener(IContextMenuListener handler)
	{
		contextHandler = handler;
	}
	
	public void addContextAction(IContextMenuListener handler, String name, String label)
	{
		// The handler replaces any earlier one, so previously added items also dispatch to it.
		this.setContextMenuListener(handler);
		addContextAction(name, label);
	}
	
	public void addContextSeparator()
	{
		if ( component instanceof IPopupMenuable)
		{
			IPopupMenu pop = ((IPopupMenuable)component).getPopupMenu();
	
			pop.addSeparator();
			
		}
		
		
	}
	public void actionPerformed(IActionEvent e)
	{
		if (contextHandler !=null)
		{
			// The event source is cast to IMenuItem, so only menu items should be wired to this
			// listener; its name, such as "CALENDAR", identifies the action.
			contextHandler.contextItemDispatch(getIComponent(), ((IMenuItem)e.getSource()).getName());			
		}		
	}

	public void suggestListBoxSetValue (StringCollection nodesList)
	{
		// Only text areas accept suggestion lists; other components ignore the call.
		if (component instanceof ITextArea)
		{
			((ITextArea)component).suggestListBoxSetValue(nodesList);
		}
	}
}
