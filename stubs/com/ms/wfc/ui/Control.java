// Stand-in for Microsoft WFC's com.ms.wfc.ui.Control: a native window kept in memory. It holds its bounds, text,
// colours, font, children (index 0 on top), docking and the desktop's keyboard focus, paints on an in-memory surface,
// and calls the handlers registered for an event when the stand-in raises it. The host drives it with raise,
// pressKey, type and mouseClick (the user's part).
package com.ms.wfc.ui;

import com.ms.wfc.core.Delegate;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class Control
{
	static int lastHandle, lastOrder;
	static Control focused;
	static Point mousePosition = new Point(0, 0);

	Control parent;
	final ArrayList<Control> controls = new ArrayList<>();
	private final HashMap<String, ArrayList<Delegate>> handlers = new HashMap<>();
	int x, y, width, height, handle, dock, anchor, order;
	String text = "";
	Color foreColor, backColor;
	Font font;
	boolean visible = true, enabled = true, tabStop = true;
	ContextMenu contextMenu;
	Cursor cursor = Cursor.DEFAULT;
	Rectangle invalid;
	BufferedImage surface;

	void on(String event, Delegate handler)
	{
		handlers.computeIfAbsent(event, k -> new ArrayList<>()).add(handler);
	}

	void off(String event, Delegate handler)
	{
		if (handlers.containsKey(event))
			handlers.get(event).remove(handler);
	}

	/** Calls the handlers registered for the event, with this control as the sender. */
	public void raise(String event, Event e)
	{
		if (handlers.containsKey(event))
			for (Delegate d : new ArrayList<>(handlers.get(event)))
				d.dynamicInvoke(new Object[] {this, e});
	}

	public void addOnClick(EventHandler h) { on("click", h); }
	public void addOnDoubleClick(EventHandler h) { on("doubleClick", h); }
	public void addOnMouseEnter(EventHandler h) { on("mouseEnter", h); }
	public void addOnMouseLeave(EventHandler h) { on("mouseLeave", h); }
	public void addOnMouseDown(MouseEventHandler h) { on("mouseDown", h); }
	public void addOnMouseUp(MouseEventHandler h) { on("mouseUp", h); }
	public void addOnMouseMove(MouseEventHandler h) { on("mouseMove", h); }
	public void addOnGotFocus(EventHandler h) { on("gotFocus", h); }
	public void addOnLostFocus(EventHandler h) { on("lostFocus", h); }
	public void addOnKeyDown(KeyEventHandler h) { on("keyDown", h); }
	public void addOnKeyPress(KeyPressEventHandler h) { on("keyPress", h); }
	public void addOnKeyUp(KeyEventHandler h) { on("keyUp", h); }
	public void addOnDestroyHandle(EventHandler h) { on("destroyHandle", h); }
	public void addOnPaint(PaintEventHandler h) { on("paint", h); }
	public void removeOnPaint(PaintEventHandler h) { off("paint", h); }
	public void addOnResize(EventHandler h) { on("resize", h); }
	public void removeOnResize(EventHandler h) { off("resize", h); }

	public Control getParent() { return parent; }

	/** The form this control sits on. */
	public Form getForm()
	{
		for (Control c = parent; c != null; c = c.parent)
			if (c instanceof Form)
				return (Form) c;
		return null;
	}

	public void add(Control c)
	{
		if (c.parent != null)
			c.parent.remove(c);
		c.parent = this;
		c.order = ++lastOrder;
		controls.add(c);
		layout();
	}

	public void remove(Control c)
	{
		if (controls.remove(c))
		{
			c.parent = null;
			layout();
		}
	}

	public Control[] getControls()
	{
		return controls.toArray(new Control[0]);
	}

	public void bringToFront()
	{
		if (parent != null)
		{
			parent.controls.remove(this);
			parent.controls.add(0, this);
		}
	}

	/** Destroys the window and its children. */
	public void dispose()
	{
		for (Control c : getControls())
			c.dispose();
		raise("destroyHandle", new Event());
		if (focused == this)
			focused = null;
		if (parent != null)
			parent.remove(this);
	}

	public void setDock(int dock)
	{
		this.dock = dock;
		if (parent != null)
			parent.layout();
	}

	/** Docks children: 1 top, 2 bottom (the last added outermost), 5 fills what is left. */
	void layout()
	{
		int top = 0, bottom = height;
		for (int i = controls.size() - 1; i >= 0; i--)
		{
			Control c = controls.get(i);
			if (c.dock == 1)
			{
				c.setBounds(0, top, width, c.height);
				top += c.height;
			}
			else if (c.dock == 2)
			{
				bottom -= c.height;
				c.setBounds(0, bottom, width, c.height);
			}
		}
		for (Control c : controls)
			if (c.dock == 5)
				c.setBounds(0, top, width, Math.max(0, bottom - top));
	}

	public void setBounds(int x, int y, int width, int height)
	{
		boolean resized = width != this.width || height != this.height;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		if (resized)
		{
			surface = null;
			layout();
			raise("resize", new Event());
		}
	}

	public void setSize(int width, int height) { setBounds(x, y, width, height); }
	public void setLocation(int x, int y) { setBounds(x, y, width, height); }
	public Point getLocation() { return new Point(x, y); }
	public Rectangle getBounds() { return new Rectangle(x, y, width, height); }
	public int getLeft() { return x; }
	public int getTop() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Rectangle getClientRect() { return new Rectangle(0, 0, width, height); }
	public Point getClientSize() { return new Point(width, height); }
	public void setAnchor(int anchor) { this.anchor = anchor; }

	Point pointToScreen(Point p)
	{
		for (Control c = this; c != null; c = c.parent)
			p = new Point(p.x + c.x, p.y + c.y);
		return p;
	}

	public Rectangle rectToClient(Rectangle r)
	{
		Point origin = pointToScreen(new Point(0, 0));
		return new Rectangle(r.x - origin.x, r.y - origin.y, r.width, r.height);
	}

	public static Point getMousePosition() { return new Point(mousePosition.x, mousePosition.y); }

	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean getVisible() { return visible; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public boolean getEnabled() { return enabled; }
	public void setTabStop(boolean tabStop) { this.tabStop = tabStop; }
	public boolean getTabStop() { return tabStop; }
	public void setContextMenu(ContextMenu menu) { contextMenu = menu; }
	public void setCursor(Cursor cursor) { this.cursor = cursor; }

	public Color getForeColor() { return foreColor != null ? foreColor : parent != null ? parent.getForeColor() : new Color(0); }
	public void setForeColor(Color c) { foreColor = c; }
	public Color getBackColor() { return backColor != null ? backColor : parent != null ? parent.getBackColor() : new Color(0xC0C0C0); }
	public void setBackColor(Color c) { backColor = c; }
	public Font getFont() { return font != null ? font : parent != null ? parent.getFont() : Font.DEFAULT; }
	public void setFont(Font f) { font = f; }

	public String getText() { return text; }
	public void setText(String text) { changeText(text); }

	void changeText(String text)
	{
		text = text == null ? "" : text;
		if (!text.equals(this.text))
		{
			this.text = text;
			raise("textChanged", new Event());
		}
	}

	public int getHandle()
	{
		// A counter stands in for the handle and no native window is made, unlike WFC, where this
		// is the window's HWND.
		if (handle == 0)
			handle = ++lastHandle;
		return handle;
	}

	/** Takes the keyboard focus when visible and enabled; the one that had it gets lostFocus, this one gotFocus. */
	public boolean focus()
	{
		if (!visible || !enabled)
			return false;
		if (focused != this)
		{
			Control old = focused;
			focused = this;
			if (getForm() != null)
				getForm().activeControl = this;
			if (old != null)
				old.raise("lostFocus", new Event());
			raise("gotFocus", new Event());
		}
		return true;
	}

	public boolean getFocused() { return focused == this; }

	public void invalidate() { invalid = getClientRect(); }

	/** Paints the invalid area now, again as long as painting invalidates it. */
	public void update()
	{
		while (invalid != null)
		{
			Rectangle clip = invalid;
			invalid = null;
			raise("paint", new PaintEvent(new Graphics(getSurface(), getBackColor()), clip));
		}
	}

	/** Host: what this window shows. */
	public BufferedImage getSurface()
	{
		if (surface == null)
			surface = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
		return surface;
	}

	/** Window messages: WM_KEYDOWN 0x100 (dialog keys go to processDialogKey first), WM_KEYUP 0x101, WM_CHAR 0x102. */
	protected int sendMessage(int msg, int wParam, int lParam)
	{
		if (msg == 0x100 && !processDialogKey(wParam))
		{
			KeyEvent e = new KeyEvent(wParam);
			raise("keyDown", e);
			if (!e.handled)
				keyDefault(wParam);
		}
		else if (msg == 0x101)
			raise("keyUp", new KeyEvent(wParam));
		else if (msg == 0x102)
		{
			KeyPressEvent e = new KeyPressEvent((char) wParam);
			raise("keyPress", e);
			if (!e.handled)
				charDefault(e.keyChar);
		}
		// Only these three messages are handled and 0 is always returned; WFC's sendMessage passes
		// any message to the native window and returns its result.
		return 0;
	}

	protected boolean processDialogKey(int keyData)
	{
		return parent != null && parent.processDialogKey(keyData);
	}

	void keyDefault(int keyData)
	{
	}

	void charDefault(char c)
	{
	}

	/** Host: a key stroke; the character and the release go to whichever control has the focus by then. */
	public void pressKey(int keyData, char keyChar)
	{
		sendMessage(0x100, keyData, 0);
		Control target = focused != null ? focused : this;
		if (keyChar != 0)
			target.sendMessage(0x102, keyChar, 0);
		target.sendMessage(0x101, keyData, 0);
	}

	/** Host: types the characters one key at a time, each with the key code of its key (see keyOf). */
	public void type(String s)
	{
		for (char c : s.toCharArray())
			(focused != null ? focused : this).pressKey(keyOf(c), c);
	}

	/** The keys of a US keyboard that type digits and punctuation, their characters with Shift, and their key codes. */
	static final String KEYS = "0123456789`-=[]\\;',./", SHIFTED = ")!@#$%^&*(~_+{}|:\"<>?";
	static final int[] KEY_CODES = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 192, 189, 187, 219, 221, 220, 186, 222, 188, 190, 191};

	/**
	 * The key code of the key that types c: '.' is 190, '(' is '9' with SHIFT, a letter its upper-case code (with
	 * SHIFT for a capital); space, backspace, tab and enter have their character's code.
	 */
	static int keyOf(char c)
	{
		if (KEYS.indexOf(c) >= 0)
			return KEY_CODES[KEYS.indexOf(c)];
		if (SHIFTED.indexOf(c) >= 0)
			return KEY_CODES[SHIFTED.indexOf(c)] | KeyEvent.SHIFT;
		if (Character.isLetter(c))
			return Character.toUpperCase(c) | (Character.isUpperCase(c) ? KeyEvent.SHIFT : 0);
		return c;
	}

	/** Host: a press and release at (x, y) in this control, with one or two clicks. */
	public void mouseClick(int button, int clicks, int x, int y)
	{
		mousePosition = pointToScreen(new Point(x, y));
		MouseEvent e = new MouseEvent(button, clicks, x, y, 0);
		raise("mouseDown", e);
		raise(clicks == 2 ? "doubleClick" : "click", new Event());
		raise("mouseUp", e);
	}
}
