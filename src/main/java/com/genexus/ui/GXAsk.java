/*
 * Builds and runs a modal dialog with one label-and-edit row per input, an optional
 * print-destination combo row, and OK and Cancel buttons, all sized from language-dependent font
 * metrics. The caller constructs it, calls setInputs, which chooses the combo and computes the
 * form size, and then calls show. show either runs the dialog on the calling thread or starts a
 * thread that runs it and blocks the caller. run builds the frame, places the controls, sets up
 * keyboard focus and shows the frame. OK, Cancel, Enter, Escape and window closing all end in
 * cleanup, which records the result, wakes the blocked caller and disposes the frame, after which
 * getConfirmed and getOutput hold the result.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IWindowEvent;
import com.genexus.uifactory.IWindowListener;
import com.genexus.uifactory.UIFactory;

public class GXAsk implements Runnable, IKeyListener, IWindowListener, IActionListener
{	
	/**
	 * Assigned only in the static block below, which picks a Japanese font when the client
	 * language is "jap".
	 */
	private static IFont defaultButtonFont;
	private static IFont defaultTextFont = getdefaultTextFont();
	private static IFont defaultEditFont = getdefaultEditFont();
	private static int defaultTextFontHeight = UIFactory.getFontHeight(defaultTextFont);
	private static int defaultEditFontHeight = UIFactory.getFontHeight(defaultEditFont);
	/**
	 * Stays 0 until the static block runs, because these widths depend on the language check
	 * there.
	 */
	private static int defaultTextFontWidth = 0;
	private static int defaultEditFontWidth = 0;
	private static int highestFontHeight = defaultTextFontHeight > defaultEditFontHeight ? defaultTextFontHeight : defaultEditFontHeight;
	private static final int buttonWidth = 73;
	private static final int buttonHeight = 23;
	private static final int rightMargin = 30;
	private static final int topMargin = 40;
	private static final int leftMargin = 30;
	private static final int bottomMargin = 60;
	private static final int hgap = 30;
	private static final int vgap = 15;
	private String printOutputText = Application.getClientMessages().getMessage("reportdest");
	private String printOutputPrinter = Application.getClientMessages().getMessage("reportdest_printer");
	private String printOutputScreen = Application.getClientMessages().getMessage("reportdest_screen");
	private String printOutputFile = Application.getClientMessages().getMessage("reportdest_file");
	private IFrame m_Frame;
	private IPanel m_Panel;
	protected IGXButton	bok;
	private IGXButton	bcancel;
	protected FocusManager focusManager;
	protected IFocusableControl [] focusList;
	private Thread thread;
	private Thread parentThread;
	/**
	 * True while a caller is blocked in show(); cleanup clears it and notifies the waiting caller.
	 */
	private boolean nativeModalThreadSuspended = false;
	/**
	 * Set only by the OK button or by Enter; Cancel, Escape and window closing leave it false
	 * unless it was already set.
	 */
	private boolean confirmed;
	private String title;
	/**
	 * Filled only when the print row exists and the dialog ends through a button or Enter;
	 * otherwise it keeps its earlier value, which starts as null.
	 */
	private String outputValue;
	private boolean printDialog;
	protected GXAskObject[] inputs;
	private GXPanel gxPanel;
	private int formHeight;
	private int formWidth;
	private int leftColumnWidth;
	private int rightColumnWidth;
	private GXComboBox comboPrint;
	private GUIObjectString GUIPrint;
	/**
	 * Length in characters of the longest destination name; the combo width is derived from it.
	 */
	private int printTextLength;
	/**
	 * Static field initializers run first in text order, so the text and edit fonts exist before
	 * their widths are measured here. Japanese widens each text character by 4 pixels, and Chinese
	 * or Japanese widens each edit character by 5.
	 */
	static
	{
		if (Application.getClientPreferences().getLANGUAGE().equals("jap"))
			defaultButtonFont = UIFactory.getFont("MS Mincho", 0, 8);
		else
			defaultButtonFont = UIFactory.getFont("MS Sans Serif", 0, 8);

		if (Application.getClientPreferences().getLANGUAGE().equals("jap"))
			defaultTextFontWidth = UIFactory.getFontWidth(defaultTextFont)+4;
		else
			defaultTextFontWidth = UIFactory.getFontWidth(defaultTextFont) ;
		if (Application.getClientPreferences().getLANGUAGE().equals("chs") || Application.getClientPreferences().getLANGUAGE().equals("jap"))
			defaultEditFontWidth = UIFactory.getFontWidth(defaultEditFont)+5;
		else
			defaultEditFontWidth = UIFactory.getFontWidth(defaultEditFont);
		highestFontHeight = defaultTextFontHeight > defaultEditFontHeight ? defaultTextFontHeight : defaultEditFontHeight;
		
	}
	
	/**
	 * Bold style 1 at size 9, with the typeface chosen by the client language.
	 */
	static public IFont getdefaultTextFont()
	{
		if (Application.getClientPreferences().getLANGUAGE().equals("chs"))
		   return UIFactory.getFont("MingLiU", 1, 9); 
		else
		{
			if (Application.getClientPreferences().getLANGUAGE().equals("jap"))
			   return UIFactory.getFont("MS Mincho", 1, 9);
			else
			   return UIFactory.getFont("MS Sans Serif", 1, 9);
		}
	}
	
	/**
	 * Plain style 0 at size 10 for Chinese and Japanese, and Courier New at size 9 otherwise.
	 */
	static public IFont getdefaultEditFont()
	{
		if (Application.getClientPreferences().getLANGUAGE().equals("chs"))
		   return UIFactory.getFont("MingLiU", 0, 10); 
		else
		{
			if (Application.getClientPreferences().getLANGUAGE().equals("jap"))
			{
				System.out.println( UIFactory.getFont("MS Mincho", 0, 9).getName()); 
				return  UIFactory.getFont("MS Mincho", 0, 10);
			}
			else
			   return UIFactory.getFont("Courier New", 0, 9);
		}
	}
	/**
	 * Creates the frame and panel only; nothing is laid out until setInputs and show run. Under
	 * SWT the panel must be bound to the frame's peer before it is used. The panel, the GXPanel
	 * and the frame all send keys to this dialog.
	 */
	public GXAsk(String title, boolean printDialog)
	{ 
		this.m_Frame = UIFactory.getFrame(isModal());
		m_Frame.addKeyListener(this);
		this.m_Panel = UIFactory.getPanel();
		if (UIFactory.isSWT())
			((IInitializable)m_Panel).initialize(m_Frame.getUIPeer());
		m_Panel.addKeyListener(this);
		gxPanel = new GXPanel(m_Panel);
		gxPanel.addKeyListener(this);
		parentThread = Thread.currentThread();
		this.title = title;
		this.printDialog = printDialog;
	}

	/**
	 * Runs the whole sequence at once, so under a blocking show() the constructor returns only
	 * after the dialog closes.
	 */
	public GXAsk (String title, boolean printDialog, GXAskObject[] inputs)
	{ 
		this(title, printDialog);
		setInputs(inputs);
		this.show();
	}
	
	public void setInputs (GXAskObject[] inputs)
	{
		this.inputs = inputs;

		// The combo must exist before screen() places it, and setDimensions needs the printDialog
		// flag to add the print row.
		addPrintDialog();
		setDimensions();
		m_Frame.setModal(isModal());
		m_Frame.setTitle( title);
		if (!UIFactory.isSWT())
			m_Frame.add(m_Panel, "Center");
		m_Frame.addWindowListener(this);
		
		m_Frame.setIBackground(UIFactory.getColor(15));
		m_Panel.setIBackground(UIFactory.getColor(15));
		m_Frame.setIForeground(UIFactory.getColor(6));
		m_Panel.setIForeground(UIFactory.getColor(6));

		gxPanel.refreshFrame();
		
	}
	public void show()
	{
		// A native modal toolkit blocks inside run itself, so run is called directly on the
		// caller's thread.
		if (UIFactory.isNativeModal())
			this.run();
		else
		{
			this.thread = new Thread(this);
			// Armed before the dialog thread starts, so a cleanup that runs at once still finds it
			// set and releases the wait below.
			nativeModalThreadSuspended = this.isModal() && UIFactory.isEventsNewThread();
			this.thread.start();
		}
		// Block the caller until cleanup() releases it
		if (this.isModal() && !UIFactory.isNativeModal() && UIFactory.isEventsNewThread()) 
		{
			try { 
				synchronized(this) {
					while (nativeModalThreadSuspended) 
						wait();
				} 
			} catch (InterruptedException e) {
				System.err.println("interrupted");
			}
		}
	}
	
	public GXPanel getGXPanel()
	{
		return gxPanel;
	}
	/**
	 * Steps must run in this order: screen creates bok and bcancel, setFocusManager puts them in
	 * the focus list, and paintFirstTime's focus task uses that list.
	 */
	public void run()
	{ 
		reLayout();
		screen();
		setFocusManager();
		paintFirstTime();
		if (this.isModal())
			m_Frame.showModal();
	}	

	private void reLayout()
	{
		// Panel and frame get the same size at origin 0,0: margins plus form size, for example 30
		// + 191 + 30 = 251 wide.
		m_Panel.setBounds(0, 0, getFrmWidth(), getFrmHeight());
		m_Frame.setSizeAndPosition(0, 0, getFrmWidth(), getFrmHeight(), null);
	}

	private void setFocusManager()
	{ 
		int i;
		// One slot per input, one for the combo when present, and two for the buttons. For
		// example, three inputs with the print row give six slots: 0 to 2 for the inputs, 3 for
		// the combo, 4 for OK and 5 for Cancel.
		this.focusList = new IFocusableControl[inputs.length + (this.printDialog ? 1 : 0) + 2];
		for (i = 0; i < inputs.length; i++) 
		{ 
			inputs[i].getGUIObject().setPanel(gxPanel);
			inputs[i].getGUIObject().getIComponent().addKeyListener(this);
			focusList[i] = inputs[i].getGUIObject();
		}
		if (printDialog)
			focusList[i++] = GUIPrint;
		focusList[i++] = bok;
		focusList[i++] = bcancel;
		focusManager = new FocusManager(focusList);
	}

	public String getOutput()
	{
		return outputValue;
	}
	public boolean getConfirmed()
	{
		return confirmed;
	}
	
	private void addPrintDialog ()
	{
		if (!printDialog)
			return;
		// The longest of the three names sets the combo width.
		printTextLength = printOutputPrinter.length()> printOutputScreen.length() ? printOutputPrinter.length(): printOutputScreen.length();
		printTextLength = printOutputFile.length()> printTextLength ? printOutputFile.length(): printTextLength;
		comboPrint = new GXComboBox(gxPanel);
		// Each entry pairs a short key with the localized name that is shown.
		comboPrint.addItem("SCR", printOutputScreen);
		comboPrint.addItem("PRN", printOutputPrinter);
		comboPrint.addItem("FIL", printOutputFile);
		if (UIFactory.isSWT())
		{
			if (Application.getClientPreferences().getLANGUAGE().equals("chs"))
				comboPrint.getIComponent().setIFont(UIFactory.getFont("MingLiU", 0, 10));
			else
				comboPrint.getIComponent().setIFont(UIFactory.getFont("Courier New", 0, 9));
		}
		else
			comboPrint.getIComponent().setIFont(defaultEditFont);
		GUIPrint = new GUIObjectString(comboPrint);
		GUIPrint.getIComponent().addKeyListener(this);
	}

	private void setDimensions()
	{ 
		int i;
		int textWidth, editWidth;
		// Both columns start at the button width, so each button fits under its column. For
		// example, a 4-character label with a text width of 7 gives 28, so the left column stays
		// 73, and an edit length of 10 with an edit width of 8 gives 88, so the right column
		// becomes 88. The form is then 73 + 30 + 88 = 191 wide.
		leftColumnWidth = buttonWidth;
		rightColumnWidth = buttonWidth;
		for (i = 0; i< inputs.length; i++) 
		{
			formHeight += vgap + highestFontHeight;
			textWidth = inputs[i].getText().length() * defaultTextFontWidth;
			editWidth = defaultEditFontWidth*(inputs[i].getLength() + 1);
			if (editWidth > rightColumnWidth) rightColumnWidth = editWidth;
			if (textWidth > leftColumnWidth) leftColumnWidth = textWidth;			
		}
		if (printDialog)
		{
			// The print row adds 4 extra pixels of height, and its edit column needs at least 50
			// pixels.
			formHeight += vgap + highestFontHeight + 4;
			textWidth = printOutputText.length() * defaultTextFontWidth;
			editWidth = 50;
			if (editWidth > rightColumnWidth) rightColumnWidth = editWidth;
			if (textWidth > leftColumnWidth) leftColumnWidth = textWidth;			
		}
		
		formWidth = leftColumnWidth + hgap + rightColumnWidth; 
		if (UIFactory.isSWT())
			formWidth += 50;
		gxPanel.setLayout(bottomMargin + formWidth, topMargin + bottomMargin + formHeight);
	}
	private void screen()
	{
		int x = leftMargin;
		int y = topMargin;
		int i;

		for (i = 0; i< inputs.length; i++)
		{
			IComponent label = UIFactory.getLabel(gxPanel, inputs[i].getText(), 0, false, 0);
			if (UIFactory.isSWT())
				label.setIFont(UIFactory.getFont("MS Sans Serif", 1, 9));
			else
				label.setIFont(defaultTextFont);
			label.setIForeground(0);
			
			// Labels sit 2 pixels below the row top, and every row advances by the taller font
			// height plus vgap, so a label and its edit share one row.
			gxPanel.setShape(label, x, y + 2 ,defaultTextFontWidth*inputs[i].getText().length() + x -1 , defaultTextFontHeight + vgap -1);
			gxPanel.add(inputs[i].getGUIObject().getIComponent(), x + leftColumnWidth + hgap, y,  defaultEditFontWidth * (inputs[i].getLength() + 1) , defaultEditFontHeight + 5);
			y+= highestFontHeight + vgap;
			if (UIFactory.isSWT())
				inputs[i].getGUIObject().setIFont(UIFactory.getFont("Courier New", 0, 9));
			else
				inputs[i].getGUIObject().setIFont(defaultEditFont);
		}
		if (printDialog)
		{
			IComponent label = UIFactory.getLabel(gxPanel, printOutputText, 0, false, 0);
			if (UIFactory.isSWT())
				label.setIFont(UIFactory.getFont("MS Sans Serif", 1, 9));
			else
				label.setIFont(defaultTextFont);
			label.setIForeground(0);
			gxPanel.setShape(label, x, y + 2 ,defaultTextFontWidth*printOutputText.length() + x -1 , defaultTextFontHeight + vgap -1);
			// At least the combo's own preferred width: 20 pixels do not hold GTK's drop-down button.
			gxPanel.add(GUIPrint.getIComponent(), x + leftColumnWidth + hgap, y, Math.max(20 + defaultEditFontWidth *(printTextLength + 1), UIFactory.getPreferredWidth(GUIPrint.getIComponent())), defaultEditFontHeight + 5 );
			y+= highestFontHeight + vgap;
		}
	
		//button OK
		// Each button releases the font it is given, so each gets its own, not the shared default.
		this.bok = UIFactory.getGXButton(gxPanel, Application.getClientMessages().getMessage("button_ok"), x + (leftColumnWidth -buttonWidth)/2, y + vgap , buttonWidth, buttonHeight, UIFactory.getFont(defaultButtonFont.getName(), 0, defaultButtonFont.getGXSize()));
		bok.addActionListener(this);
		bok.getIComponent().addKeyListener(this);
		//button	Cancel
		this.bcancel = UIFactory.getGXButton(gxPanel, Application.getClientMessages().getMessage("button_cancel"), x + leftColumnWidth + hgap + (rightColumnWidth -buttonWidth)/2, y + vgap , buttonWidth, buttonHeight, UIFactory.getFont(defaultButtonFont.getName(), 0, defaultButtonFont.getGXSize()));
		bcancel.addActionListener(this);
		bcancel.getIComponent().addKeyListener(this);
	}
	
	/**
	 * Wakes the caller blocked in show(). The flag is cleared, not toggled, so a second cleanup
	 * (for example Escape after Enter) leaves it cleared.
	 */
	private synchronized void cleanup(boolean dismissed)
	{
		if (!UIFactory.isNativeModal() && UIFactory.isEventsNewThread()) 
		{
			nativeModalThreadSuspended = false;
			notifyAll();
		}
		// dismissed is true for Escape and window closing, so only the OK, Cancel and Enter paths
		// read the chosen destination. Cancel also reads it; it is told apart only through
		// confirmed.
		if (printDialog && !dismissed)
			outputValue = GUIPrint.getValue();
		m_Frame.dispose();
		// Returns focus to the panel that was last active, when there is one.
		if (GXWorkpanel.lastCaller() != null)
		{	
			GXWorkpanel.lastCaller().setFocus();
		}
	}
	private boolean isModal()
	{
		return true;
	}
	/**
	 * The initial focus is set later on the UI thread, and that task returns early if the panel
	 * was disposed in the meantime. With no inputs, focus goes to OK.
	 */
	private void paintFirstTime()
	{
		m_Panel.validate();
		m_Panel.repaint();
		m_Panel.setVisible(true);
		UIFactory.invokeLater(new Runnable()
		{ public void run()
			{ 
				if (UIFactory.isDisposed(m_Panel))
					return;
				if (inputs.length == 0)
					focusManager.setFocus(bok);
				else
					focusManager.setFocus(focusList[0]);
			}
		});
		m_Frame.showFrame(null);
	}
	private int getFrmWidth()
	{
		return leftMargin + formWidth + rightMargin;
	}	
	private int getFrmHeight()
	{
		return topMargin + formHeight + bottomMargin;
	}
	public void  actionPerformed(IActionEvent e)
	{
		// true only when OK is the source, so Cancel ends the dialog with confirmed false.
		confirmed = bok.isEventSource(e.getSource());
		cleanup(false);
	}
	
	public void keyTyped(IKeyEvent ke) { }

	public void keyPressed(IKeyEvent ke) 
	{
		// Keys that another handler has already consumed go only to focus traversal and never
		// confirm.
		if (ke.isConsumed())
		{
			focusManager.keyPressed(ke);
		}
		else if (UIFactory.getKeyCodes().isEnter(ke.getKeyCode()) && UIFactory.getClientPreferences().getFIELD_EXIT() != 1)
		{
			confirmed = true;
			cleanup(false);
		}
		else
			focusManager.keyPressed(ke);

		// Checked apart from the branches above, so Escape closes the dialog even when it was
		// consumed.
		if (UIFactory.getKeyCodes().isEscape(ke.getKeyCode()))
			cleanup(true);
	}

	public void keyReleased(IKeyEvent ke) {}
	public void windowOpened(IWindowEvent e) {}
	/**
	 * Closing the window counts as dismissing it, so confirmed and the print output are left
	 * unchanged.
	 */
	public void windowClosing(IWindowEvent e) { cleanup(true); }
	public void windowClosed(IWindowEvent e) {}
	public void windowIconified(IWindowEvent e){}
	public void windowDeiconified(IWindowEvent e){}
	public void windowActivated(IWindowEvent e){}
	public void windowDeactivated(IWindowEvent e){}
}
