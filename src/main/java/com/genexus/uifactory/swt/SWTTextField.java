package com.genexus.uifactory.swt;

import com.genexus.internet.StringCollection;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.IPopupMenuable;
import com.genexus.uifactory.ISubfileControl;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Text field, password field, suggest field and multi-line text area on an SWT Text.
 * A key press reaches the edit-picture listeners first (raw press, then the special key or the
 * typed character), then the key listeners; any of them consuming it keeps the key from the
 * widget. Text set from code does not reach the text-changed listeners, only typing does. Tab
 * reaches the key listeners too, and moves the focus natively only when none consumed it.
 * Alignment and border are creation styles of an SWT Text, so changing them rebuilds the widget.
 */
public class SWTTextField extends SWTComponentBase implements ITextArea, IPasswordField, IPopupMenuable, IFillParent, ISubfileControl, Listener
{
	/**
	 * Every event type in this list goes to handleEvent.
	 */
	private static final int[] EVENTS = {SWT.KeyDown, SWT.KeyUp, SWT.Modify, SWT.DefaultSelection, SWT.Traverse, SWT.FocusIn, SWT.FocusOut};

	private Text text;
	private int style;
	private Vector keyListeners = new Vector();
	private Vector gxKeyListeners = new Vector();
	private Vector textChangedListeners = new Vector();
	private Vector actionListeners = new Vector();
	private Vector focusListeners = new Vector();
	/**
	 * While set, Modify events do not reach the text-changed listeners.
	 */
	private boolean inSetText;
	/**
	 * Set by a Tab Traverse event and read by the key press that follows it.
	 */
	private boolean tabTraversal;
	/**
	 * The last cancelled key press, cleared on the next turn of the event loop.
	 */
	private Event lastCancelled;
	private String disposedText;
	private byte isPassword;
	private String tooltip;
	private SWTPopupMenu popupMenu;
	/**
	 * -1 leaves the input method alone.
	 */
	private int imeMode = -1;
	private int previousImeMode;
	private boolean suggest;
	private org.eclipse.swt.widgets.List suggestList;

	/**
	 * style is the SWT style of the Text (SWT.SINGLE, SWT.PASSWORD, SWT.MULTI with its scroll
	 * bars); border 0 draws no border.
	 */
	public SWTTextField(GXPanel parent, int x, int y, int width, int height, int length, int border, int style, boolean suggest)
	{
		super(parent, x, y, width, height);
		// The border is part of the style, so restyle can switch it.
		this.style = style | (border != 0 ? SWT.BORDER : 0);
		this.suggest = suggest;
		if ((style & SWT.PASSWORD) != 0)
			isPassword = 1;
		// Without a parent, a shell of its own holds the Text.
		create(parent == null ? new Shell(SWTUIFactory.getDisplay()) : (Composite)parent.getIPanel().getUIPeer());
	}

	private void create(Composite composite)
	{
		text = new Text(composite, style);
		initializeBase(text);
		// GTK draws a zero-size Text as a small box (the grid's helper field): it stays hidden.
		text.setVisible(w != 0 && h != 0);
		// Every new widget gets the same listener; restyle depends on this.
		for (int i = 0; i < EVENTS.length; i++)
			text.addListener(EVENTS[i], this);
	}

	/** Rebuilds the widget with another style, keeping its state and listeners. */
	private void restyle(int newStyle)
	{
		// The same style, or a disposed widget, leaves the field as it is.
		if (newStyle == style || text.isDisposed())
			return;
		Text old = text;
		style = newStyle;
		create(old.getParent());
		// Copying the old text does not count as typing.
		inSetText = true;
		text.setText(old.getText());
		inSetText = false;
		text.setTextLimit(old.getTextLimit());
		if (old.getEchoChar() != 0)
			text.setEchoChar(old.getEchoChar());
		// The menu moves to the new widget, and the old one no longer holds it.
		text.setMenu(old.getMenu());
		old.setMenu(null);
		replaceWidget(old);
	}

	public void handleEvent(Event e)
	{
		switch (e.type)
		{
			case SWT.KeyDown: keyDown(e); break;
			case SWT.KeyUp:
			{
				SWTKeyEvent event = new SWTKeyEvent(new KeyEvent(e), this);
				for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
					((IKeyListener)en.nextElement()).keyReleased(event);
				break;
			}
			case SWT.Modify:
				if (!inSetText)
					for (Enumeration en = ((Vector)textChangedListeners.clone()).elements(); en.hasMoreElements();)
						((ITextChangedListener)en.nextElement()).onTextChanged(this);
				break;
			// Enter in a single-line field is the field's action.
			case SWT.DefaultSelection:
				for (Enumeration en = ((Vector)actionListeners.clone()).elements(); en.hasMoreElements();)
					((IActionListener)en.nextElement()).actionPerformed(new SWTActionEvent(this, null));
				break;
			case SWT.Traverse:
				// Keys that would traverse natively reach the key listeners first (see keyDown).
				if (e.doit && e.keyCode != 0 && (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS ||
					e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_ESCAPE))
				{
					// Return and Escape also reach the key listeners first, but only Tab moves the
					// focus afterwards.
					tabTraversal = e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS;
					e.doit = false;
				}
				break;
			case SWT.FocusIn:
			case SWT.FocusOut:
				focusChanged(e);
				break;
		}
	}

	private void keyDown(Event e)
	{
		// SWT on GTK hands a cancelled key press to the input method again, which sends the
		// same key press once more; that repeat is dropped.
		if (lastCancelled != null && e.time == lastCancelled.time && e.keyCode == lastCancelled.keyCode && e.character == lastCancelled.character)
		{
			e.doit = false;
			return;
		}
		// Read and cleared at once, so it applies only to the key press right after its Traverse.
		boolean traverse = tabTraversal;
		tabTraversal = false;
		// Down while the list shows moves into the list and selects its first entry; no listener
		// sees the key.
		if (suggestList != null && suggestList.isVisible() && e.keyCode == SWT.ARROW_DOWN)
		{
			suggestList.setFocus();
			suggestList.select(0);
			e.doit = false;
			return;
		}
		KeyEvent keyEvent = new KeyEvent(e);
		SWTKeyEvent event = new SWTKeyEvent(keyEvent, this);
		// Typed means a printable character other than DEL, without Ctrl alone. Ctrl+Alt (AltGr)
		// and Alt alone still type: Ctrl+A does not, but AltGr producing '@' does.
		boolean typed = e.character >= ' ' && e.character != SWT.DEL && (e.stateMask & (SWT.CTRL | SWT.ALT)) != SWT.CTRL;
		// Every edit-picture listener gets the raw press and then either the character or the
		// special key; consuming does not stop the later ones.
		for (Enumeration en = ((Vector)gxKeyListeners.clone()).elements(); en.hasMoreElements();)
		{
			IGXKeyListener l = (IGXKeyListener)en.nextElement();
			l.awtKeyPressed(event);
			if (typed)
				l.keyCharTyped(event, e.character);
			else
				l.keySpecialTyped(event, e.keyCode);
		}
		for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
			((IKeyListener)en.nextElement()).keyPressed(event);
		if (typed)
			for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
				((IKeyListener)en.nextElement()).keyTyped(event);
		// The listeners see a copy of the event, so their consume has to be copied back to the SWT
		// event.
		e.doit = keyEvent.doit;
		if (!e.doit)
		{
			// Kept only until queued runnables run, which covers the repeated press.
			lastCancelled = e;
			e.display.asyncExec(new Runnable()
			{
				public void run()
				{
					lastCancelled = null;
				}
			});
		}
		// Tab that no listener consumed moves the focus now, backwards with Shift. doit is cleared
		// so no tab character is typed. A listener may have closed the window, so disposal is
		// checked.
		if (traverse && e.doit && !text.isDisposed())
		{
			e.doit = false;
			text.traverse((e.stateMask & SWT.SHIFT) != 0 ? SWT.TRAVERSE_TAB_PREVIOUS : SWT.TRAVERSE_TAB_NEXT);
		}
	}

	private void focusChanged(Event e)
	{
		boolean gained = e.type == SWT.FocusIn;
		// Keeps the shell's mode on focus gain and puts it back on focus loss.
		if (imeMode != -1)
		{
			Shell shell = text.getShell();
			if (gained)
			{
				previousImeMode = shell.getImeInputMode();
				shell.setImeInputMode(imeMode == 1 ? SWT.NATIVE : SWT.NONE);
			}
			else
				shell.setImeInputMode(previousImeMode);
		}
		// The list hides once the focus has moved, unless it moved into the list.
		if (!gained && suggestList != null)
			e.display.asyncExec(new Runnable()
			{
				public void run()
				{
					if (!suggestList.isDisposed() && !suggestList.isFocusControl())
						suggestList.setVisible(false);
				}
			});
		SWTFocusEvent event = new SWTFocusEvent(this);
		for (Enumeration en = ((Vector)focusListeners.clone()).elements(); en.hasMoreElements();)
		{
			IFocusListener l = (IFocusListener)en.nextElement();
			if (gained)
				l.focusGained(event);
			else
				l.focusLost(event);
		}
	}

	public void addKeyListener(IKeyListener l) { keyListeners.addElement(l); }
	public void removeKeyListener(IKeyListener l) { keyListeners.removeElement(l); }
	public void addGXKeyListener(IGXKeyListener l) { gxKeyListeners.addElement(l); }
	public void removeGXKeyListener(IGXKeyListener l) { gxKeyListeners.removeElement(l); }
	public void addTextChangedListener(ITextChangedListener l) { textChangedListeners.addElement(l); }
	public void removeTextChangedListener(ITextChangedListener l) { textChangedListeners.removeElement(l); }
	public void addActionListener(IActionListener l) { actionListeners.addElement(l); }
	public void removeActionListener(IActionListener l) { actionListeners.removeElement(l); }
	public void addFocusListener(IFocusListener l) { focusListeners.addElement(l); }

	/** The text, also once the window is closed (read from the last text the widget held). */
	public String getText()
	{
		// disposedText is set only when the widget is disposed.
		return text.isDisposed() ? disposedText : text.getText();
	}

	public void widgetDisposed(DisposeEvent e)
	{
		// The text is read before the base class handles the disposal.
		disposedText = text.getText();
		super.widgetDisposed(e);
	}

	public void setText(String value)
	{
		inSetText = true;
		try
		{
			// finally, so an exception does not leave the flag set and silence later typing.
			text.setText(value);
		}
		finally
		{
			inSetText = false;
		}
	}

	public int getCaretPosition()
	{
		return text.getCaretPosition();
	}

	public void setCaretPosition(int position)
	{
		// Places the caret with nothing selected.
		text.setSelection(position);
	}

	public String getSelectedText()
	{
		return text.getSelectionText();
	}

	public int getSelectionStart()
	{
		return text.getSelection().x;
	}

	public int getSelectionEnd()
	{
		return text.getSelection().y;
	}

	public void setSelectionStart(int start)
	{
		// The end is kept at least at the start. For example, a selection of 2 to 5 with start 7
		// becomes 7 to 7.
		text.setSelection(start, Math.max(start, text.getSelection().y));
	}

	public void setSelectionEnd(int end)
	{
		// The start is kept at most at the end. For example, 4 to 8 with end 2 becomes 2 to 2.
		text.setSelection(Math.min(text.getSelection().x, end), end);
	}

	public void deselectAll()
	{
		text.clearSelection();
	}

	/** Selects the whole text leaving the caret, and the view, at its start. */
	public void selectAllLeft()
	{
		text.setSelection(text.getCharCount(), 0);
	}

	public void doSelectAll()
	{
		text.selectAll();
	}

	public boolean isFocusOwner()
	{
		return text.isFocusControl();
	}

	/** 0 left, 1 right, 2 centre. */
	public void setAlignment(int alignment)
	{
		// Any value other than 1 or 2 means left.
		int align = alignment == 1 ? SWT.RIGHT : alignment == 2 ? SWT.CENTER : SWT.LEFT;
		restyle((style & ~(SWT.LEFT | SWT.RIGHT | SWT.CENTER)) | align);
	}

	/** 0 no border, any other a border. */
	public void setBorderType(int type)
	{
		restyle(type == 0 ? style & ~SWT.BORDER : style | SWT.BORDER);
	}

	/** The most characters the field takes. */
	public void setColumns(int columns)
	{
		// 0 or less means no limit.
		text.setTextLimit(columns > 0 ? columns : Text.LIMIT);
	}

	public void setGXWidth(int width)
	{
		setSize(width, getHeight());
	}

	public void setColWidth(int width)
	{
		setSize(width, getHeight());
	}

	/** Text areas get their bounds here. */
	public void setScrollbars(int x, int y, int width, int height)
	{
		setBounds(x, y, width, height);
	}

	/** 1 opens the input method while the field has the focus, 0 closes it. */
	public void setIMEMode(int mode)
	{
		imeMode = mode;
	}

	public void setIsPassword(int value)
	{
		isPassword = (byte)value;
		// An echo character of 0 shows the text as typed.
		setEchoChar(value != 0 ? '*' : (char)0);
	}

	public byte getIsPassword()
	{
		return isPassword;
	}

	public void setEchoChar(char c)
	{
		text.setEchoChar(c);
	}

	/** Types the upper-case form of the key's character instead of the character. */
	public void toUpperCase(IKeyEvent e)
	{
		char c = e.getKeyChar();
		// Only a lower-case letter with an upper-case form is handled; other keys type as usual.
		// For example, 'ß' stays 'ß' and is left alone.
		if (!Character.isLowerCase(c) || !Character.isUpperCase(Character.toUpperCase(c)))
			return;
		// Inserts at the caret, replacing any selection. Consuming keeps the original key from the
		// widget.
		text.insert(String.valueOf(Character.toUpperCase(c)));
		e.consume();
	}

	public void doCut() { text.cut(); }
	public void doCopy() { text.copy(); }
	public void doPaste() { text.paste(); }

	public void doDelete()
	{
		// Inserting nothing deletes the selection; with no selection nothing changes.
		text.insert("");
	}

	public IPopupMenu getPopupMenu()
	{
		// Made and attached once, on the first call.
		if (popupMenu == null)
		{
			popupMenu = new SWTPopupMenu(text);
			text.setMenu((Menu)popupMenu.getUIPeer());
		}
		return popupMenu;
	}

	/** An empty menu replaces the context menu. */
	public void cancelContextMenu()
	{
		text.setMenu(new Menu(text));
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
		text.setToolTipText(tooltip);
	}

	public int getWidthInChars()
	{
		GC gc = new GC(text);
		try
		{
			// Pixel width over the average character width, rounded. For example, 100 / 7 gives
			// 14.
			return Math.round((float)text.getSize().x / gc.getFontMetrics().getAverageCharWidth());
		}
		finally
		{
			gc.dispose();
		}
	}

	public int getTopMargin()
	{
		return text.getBorderWidth();
	}

	public int getBottomMargin()
	{
		return text.getBorderWidth();
	}

	public int getLeftMargin()
	{
		return text.getBorderWidth();
	}

	/** Draws the text as the field shows it into a cell of a grid. */
	public void drawValue(IGraphics g, int left, int top, int width, int height)
	{
		GC gc = (GC)g.getUIPeer();
		gc.fillRectangle(left, top, width, height);
		gc.setForeground(text.getForeground());
		gc.setFont(text.getFont());
		// A password style or an echo character draws one '*' per character, as the field does.
		String value = (style & SWT.PASSWORD) != 0 || text.getEchoChar() != 0 ? com.genexus.GXutil.replicate('*', getText().length()) : getText();
		int textWidth = gc.textExtent(value).x;
		int x = left + 2;
		if ((style & SWT.RIGHT) != 0)
			x = left + width - textWidth - 4;
		else if ((style & SWT.CENTER) != 0)
			x = left + (width - textWidth) / 2;
		// Centred vertically. The transparent draw keeps the filled background.
		gc.drawText(value, x, top + (height - gc.getFontMetrics().getHeight()) / 2, true);
	}

	public void parentUpdate()
	{
		text.getParent().update();
	}

	public void setFillParent(boolean fillParent)
	{
		if (parent != null)
		{
			if (fillParent)
				parent.getIPanel().addFillParentListener(this);
			else
				parent.getIPanel().removeFillParentListener(this);
		}
		// Takes the panel's background whether fillParent is on or off.
		fillParentChanged(this);
	}

	/** Takes the background of the panel under the field. */
	public void fillParentChanged(IComponent component)
	{
		text.setBackground(text.getParent().getBackground());
	}

	/**
	 * Shows the values in a list under the field (above it when there is no room below). Down
	 * moves into the list; a click, Enter, Space, Escape or Tab there takes the selected value,
	 * and Tab moves on to the next control.
	 */
	public void suggestListBoxSetValue(StringCollection values)
	{
		if (!suggest)
			return;
		if (suggestList == null)
		{
			// A sibling of the field on the same parent, so the field's bounds place it directly.
			suggestList = new org.eclipse.swt.widgets.List(text.getParent(), SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
			suggestList.setVisible(false);
			Listener listener = new Listener()
			{
				public void handleEvent(Event e)
				{
					if (e.type == SWT.FocusOut)
						suggestList.setVisible(false);
					else if (e.type == SWT.DefaultSelection || e.type == SWT.MouseUp ||
						(e.type == SWT.KeyUp && (e.character == ' ' || e.character == SWT.CR || e.character == SWT.ESC)))
						takeSuggestion(false);
					else if (e.type == SWT.Traverse && e.detail == SWT.TRAVERSE_TAB_NEXT)
					{
						// Tab does not traverse natively here; takeSuggestion moves the focus on.
						e.doit = false;
						takeSuggestion(true);
					}
				}
			};
			int[] events = {SWT.FocusOut, SWT.DefaultSelection, SWT.MouseUp, SWT.KeyUp, SWT.Traverse};
			for (int i = 0; i < events.length; i++)
				suggestList.addListener(events[i], listener);
		}
		suggestList.removeAll();
		// StringCollection items are numbered from 1.
		for (int i = 1; i <= values.getCount(); i++)
			suggestList.add(values.item(i));
		if (values.getCount() == 0)
		{
			suggestList.setVisible(false);
			return;
		}
		Rectangle bounds = text.getBounds();
		// Room for every entry plus the border top and bottom. For example, 5 items of 18 pixels
		// with a border of 1 give 92.
		int listHeight = suggestList.getItemHeight() * values.getCount() + 2 * suggestList.getBorderWidth();
		int y = bounds.y + bounds.height;
		// Goes above only when it overflows below and fits above; otherwise it stays below, even
		// if cut off.
		if (y + listHeight > text.getParent().getClientArea().height && bounds.y - listHeight >= 0)
			y = bounds.y - listHeight;
		suggestList.setBounds(bounds.x, y, bounds.width, listHeight);
		// Puts the list above its siblings so no other control covers it.
		suggestList.moveAbove(null);
		suggestList.setVisible(true);
	}

	private void takeSuggestion(boolean moveOn)
	{
		// With nothing selected the text stays. This text is set outside setText, so the
		// text-changed listeners see it.
		if (suggestList.getSelectionIndex() != -1)
			text.setText(suggestList.getItem(suggestList.getSelectionIndex()));
		// The field takes the focus back before the list hides, else GTK hands it to the window's first field.
		text.setFocus();
		suggestList.setVisible(false);
		// Moving on needs a work panel that has been called; otherwise the caret goes to the end.
		if (moveOn && GXWorkpanel.lastCaller() != null)
			GXWorkpanel.lastCaller().getFocusManager().transferFocus();
		else
			text.setSelection(text.getCharCount());
	}
}
