/*
 * Wraps a toolkit text widget from UIFactory as a form edit control. It builds a multi-line text
 * area when the given height fits more than one font line, and otherwise a password, suggest or
 * plain text field. A picture object chosen by GXEditPictureGeneric, from the mask, data type,
 * length and sign flag, owns all formatting. Value setters render data through it into the widget,
 * and the typed getters parse the widget text back through it. The control listens to its own
 * widget's focus and mouse events, so focus changes and clicks drive picture formatting and
 * selection.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.util.Date;

public class GXEdit implements GXComponent, IFocusListener, IMouseListener
{
	/**
	 * Number of font lines that fit in the given height; above 1 selects a text area and tells the
	 * picture the control is multi-line.
	 */
	private int rows = 0;
	/**
	 * Border style passed both to the widget factory and to setBorderType.
	 */
	private int style = 2;
	/**
	 * Maximum input length; widened to the mask length by the full constructor and overwritten
	 * from the picture in setPicture.
	 */
	private int length;
	private int width, height;
	private int gxType;
	private int x, y;
	private String picture, gxCursor ;
	private boolean isPwd , isSubfileComponent = false, hasSign = false;
	private boolean hasRefreshOnChange = false;
	private ITextArea editBox;
        private IFont font;
        private IGXEditPicture editPicture;

	private GXPanel panel;

	private boolean suggest = false;

	/**
	 * Columns are the pixel width divided by the font's character width, so 200 pixels with an
	 * 8-pixel font gives 25 columns. The scrollbar mode is 1 for LONGVARCHAR and 3 for every other
	 * type.
	 */
	private void createTextArea(IFont font, int x, int y, int width, int height)
	{
		// Scrollbar mode depends on the data type
		editBox = UIFactory.getTextArea("", rows, width / UIFactory.getFontWidth(font),
				   (gxType != GXTypeConstants.LONGVARCHAR? 3 : 1), panel, style);
		editBox.setScrollbars(x, y, width, height);
	}

	private void createTextField(boolean isPwd)
	{
		// Password takes precedence over suggest, and the stored font is applied only when one was
		// supplied.
		if (isPwd)
                    editBox = UIFactory.getPasswordField(panel, x, y, width, height, length, style);
		else if (suggest)
			editBox = UIFactory.getTextFieldSuggest(panel, x, y, width, height, length, style);
		else
			editBox = UIFactory.getTextField(panel, x, y, width, height, length, style);

		if (font != null)
			editBox.setIFont(font);
	}
        /**
         * Applies the font to the widget only; the stored font field that copy passes on stays
         * unchanged.
         */
        public void setFont(IFont font)
        {
            this.editBox.setIFont(font);
        }
        public void setIsPassword(int value)
        {
            this.editBox.setIsPassword(value);
        }
        public byte getIsPassword()
        {
            return this.editBox.getIsPassword();
        }


	private boolean mouseIn = false;
	private String helpId;
	public GXEdit(int length, String picture, IFont font, int x, int y, int width, int height, GXPanel panel,
		      boolean isPwd, int style, int gxType)
	{
		this (length, picture, font, x, y, width, height, panel, isPwd, style, gxType, true, true);
	}
	public GXEdit(int length, String picture, IFont font, int x, int y, int width, int height, GXPanel panel,
		      boolean isPwd, int style, int gxType, boolean hasSign)
	{
		this (length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, true);
	}
	public GXEdit(int length, String picture, IFont font, int x, int y, int width, int height, GXPanel panel,
		      boolean isPwd, int style, int gxType, boolean hasSign, boolean visible)
	{
		this (length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, visible, false);
	}
	public GXEdit(int length, String picture, IFont font, int x, int y, int width, int height, GXPanel panel,
		      boolean isPwd, int style, int gxType, boolean hasSign, boolean visible, boolean suggest)
	{
		// Rows must be known first because they decide which widget kind is built, and setPicture
		// reads them.
		rows = height / UIFactory.getFontHeight(panel, font);
		
		this.suggest = suggest;
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.isPwd = isPwd;
		this.picture = picture;
		this.gxType = gxType;
		this.panel = panel;
		this.style = style;
		this.hasSign = hasSign;

		// A mask longer than the requested length widens it, so length 6 with the 8-character mask
		// "99/99/99" becomes 8.
		if (this.picture.length() > length)
			length = this.picture.length();
		this.length = length;

		if (rows > 1)
			createTextArea(font, x, y, width, height);
		else
			createTextField(isPwd);

		// initialize needs editBox, so the widget must be created before this call.
		initialize();

		font.disposePeer();

		editBox.setVisible(visible);

	}

	public GXEdit(int length, String picture)
	{
		this (length, picture, 0);
	}

	/**
	 * Position, size and rows stay at their defaults, so this form always builds a single-line
	 * text field.
	 */
	public GXEdit(GXPanel panel, int length, String picture, int gxType)
	{
		this.length = length;
		this.picture = picture;
		this.gxType = gxType;
		this.panel = panel;

		createTextField(false);
		initialize();
	}
	public GXEdit(int length, String picture, int gxType)
	{
		this.length = length;
		this.picture = picture;
		this.gxType = gxType;

		createTextField(false);
		initialize();
	}
	/**
	 * Rebuilds a control from the stored constructor arguments and current visibility, then copies
	 * colours and font from the widget; the suggest and refresh-on-change flags are not carried
	 * over.
	 */
	public Object copy()
	{
		GXEdit gEdit = new GXEdit(length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, editBox.isVisible());
		gEdit.getIComponent().setIBackground(this.editBox.getIBackground());
		gEdit.getIComponent().setIForeground(this.editBox.getIForeground());
		gEdit.getIComponent().setIFont(this.editBox.getIFont());
		return gEdit;
	}

	private void initialize()
	{
		editBox.setBorderType(style);
		editBox.setGXWidth(width);
		// The listeners are registered after the picture has been built.
		setPicture(picture);

		//Generate events when needed
		editBox.addMouseListener(this);
		editBox.addFocusListener(this);
	}
	public void setAlignment(int align)
	{
		editBox.setAlignment(align);
	}
	/**
	 * Releases the old picture before building the new one. An unsupported mask prints a message
	 * and trace and ends the process. Afterwards length follows the picture's own mask length,
	 * while the picture field keeps the constructor value that getPicture returns.
	 */
	public void setPicture(String pict)
	{
		// The picture replaced stops listening to the edit box.
		if (editPicture != null)
			editPicture.releasePicture();
		try
		{
			editPicture = GXEditPictureGeneric.getEditPicture(editBox, pict, gxType, length, rows > 1, hasSign);
		}
		catch(InvalidPictureValue e)
		{
			System.err.println("Picture " + pict + " not supported for type " + gxType);
			PrivateUtilities.printTrace();
			System.exit(0);
		}
		length = editPicture.getPicture().length();
	}
	public String getPicture()
	{
		return picture;
	}
	public String getText()
	{
		return editBox.getText();
	}
	public void setCaption(String caption)
	{
		editBox.setText(caption);
	}

	public boolean getSuggest()
	{
		return suggest;
	}
	public IComponent getIComponent()
	{
		return editBox;
	}
        /**
         * Runs after every setValue. Without refresh-on-change, a focused control reformats as if
         * focus had just been gained, and an unfocused one reformats for a value change. With
         * refresh-on-change the caret moves to the end before reformatting.
         */
        private void selectAllText()
        {
            if (!hasRefreshOnChange)
            {
                if (this.editBox.isFocusOwner())
                    gotFocus();
                else
                    editPicture.formatOnValueChange();
            }
            else
            {
                this.editBox.setCaretPosition(this.getText().length());
                editPicture.formatOnValueChange();
            }
        }

        private void gotFocus()
        {
            // Disabled controls skip focus-gained formatting.
            if (this.editBox.isEnabled())
                editPicture.formatOnFocusGained();
	}
	public void focusGained(IFocusEvent evt)
	{
		gotFocus();
	}
	/**
	 * Runs focus-lost formatting for any picture kind, unlike focusLost below.
	 */
	public void onFocusLost()
	{
             editPicture.formatOnFocusLost();
        }
	public void focusLost(IFocusEvent evt)
	{
                    editBox.deselectAll();
                    // Only fixed-mask pictures reformat on focus loss here.
                    if (editPicture instanceof GXEditPictureFixed)
                    {
                       editPicture.formatOnFocusLost();
                    }
	}

	/**
	 * Any exception while parsing returns 0, so text that cannot be parsed reads as zero; the
	 * other numeric getters follow the same rule.
	 */
	public byte getByteValue()
	{
		try
		{
			return editPicture.getByteValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public short getShortValue()
	{
		try
		{
			return editPicture.getShortValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	public int getIntValue()
	{
		try
		{
			return editPicture.getIntValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	public long getLongValue()
	{
		try
		{
			return editPicture.getLongValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	public float getFloatValue()
	{
		try
		{
			return editPicture.getFloatValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	public double getDoubleValue()
	{
		try
		{
			return editPicture.getDoubleValue();
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	/**
	 * No catch here, so parse failures reach the caller.
	 */
	public java.math.BigDecimal getDecimalValue()
	{
			return editPicture.getDecimalValue();
	}
	/**
	 * A ParseException is turned into an InternalError; getDateValue does the same.
	 */
	public String getStringValue()
	{
		try
		{
			return editPicture.getStringValue();
		}
		catch (java.text.ParseException e)
		{
			throw new InternalError();
		}
	}
	public java.util.Date getDateValue()
	{
		try
		{
			return editPicture.getDateValue();
		}
		catch (java.text.ParseException e)
		{
			throw new InternalError();
		}
	}
	public void setValue(long value)
	{
		editBox.setText(editPicture.getValueString(value));
		selectAllText();
	}
	public void setValue(double value)
	{
		editBox.setText(editPicture.getValueString(value));
		selectAllText();
	}
	public void setValue(java.math.BigDecimal value)
	{
		editBox.setText(editPicture.getValueString(value));
		selectAllText();
	}
	public void setValue(Date value)
	{
		editBox.setText(editPicture.getValueString(value));
		selectAllText();
	}
	public void setValue(String value)
	{
		editBox.setText(editPicture.getValueString(value));
		selectAllText();
	}
	public void setIsSubfile(boolean s)
	{
		isSubfileComponent = s;
	}

	public void setHasRefreshOnChange(boolean refresh)
	{
		hasRefreshOnChange = refresh;
	}

	/**
	 * Decides whether a navigation key leaves the control. A hidden control or any selection gives
	 * true, and vertical or page keys give false. Right gives true when the caret is at the end,
	 * as at caret 5 in "12345". Left gives true only when the text before the caret is blank, as
	 * at caret 2 in "  3". Any other key gives false.
	 */
	public boolean getWillLost(int keyPressed)
	{
		if (!editBox.isVisible())
			return true;


		if (editBox.getSelectedText().length() > 0)
			return true;

		if (UIFactory.getKeyCodes().isDown(keyPressed) || UIFactory.getKeyCodes().isPageDown(keyPressed) ||
		    UIFactory.getKeyCodes().isPageUp(keyPressed) || UIFactory.getKeyCodes().isUp(keyPressed))
		{
			return false;
		}

		if (UIFactory.getKeyCodes().isRight(keyPressed))
		{
			return editBox.getSelectedText().length() > 0 || editBox.getCaretPosition() == this.getCaption().length();
		}

		if (UIFactory.getKeyCodes().isLeft(keyPressed))
		{
			return GXutil.left(this.getCaption(), this.getCaretPosition()).trim().length() == 0;
		}

		return false;
	}
	public int getCaretPosition()
	{
		return editBox.getCaretPosition();
	}
	/**
	 * Does nothing.
	 */
	public void Clear()
	{
	}
	public String getCaption()
	{
		return editBox.getText();
	}
	public void selectAll()
	{
		// Long text fields are never auto-selected.
		if (gxType != GXTypeConstants.LONGVARCHAR)
			editBox.selectAllLeft();
	}
	public void addActionListener(IActionListener listener)
	{
		editBox.addActionListener(listener);
	}
	public void addFocusListener(IFocusListener listener)
	{
		editBox.addFocusListener(listener);
	}
	public void addMouseListener(IMouseListener listener)
	{
		editBox.addMouseListener(listener);
	}

	public void setFixedLength(boolean value)
	{
		editPicture.setFixedLength(value);

	}

	public void setColumns(int columns)
	{
		editBox.setColumns(columns);
	}

	/**
	 * Works only when the widget implements IPasswordField; otherwise the cast throws
	 * ClassCastException.
	 */
	public void setPasswordChar(char c)
	{
		((IPasswordField)editBox).setEchoChar(c);
	}

	public String getGXCursor()
	{
		return this.gxCursor;
	}

	public void setGXCursor(String gxCursor)
	{
		this.gxCursor = gxCursor;
	}

	/**
	 * Types other than date and date-time always pass, and an empty date passes. Otherwise the
	 * text must parse against the picture's own mask.
	 */
	public boolean isValid()
	{
		if (gxType != GXTypeConstants.DATE && gxType != GXTypeConstants.DATETIME)
			return true;

		if (PictureFormatter.isDateEmpty(editBox.getText()))
			return true;

		return (Application.getClientLocalUtil().dateOk1(editBox.getText(), editPicture.getPicture()) != null);
	}
	/*WE ARE THE LISTENERS*/

	public void mouseClicked(IMouseEvent ev)
	{
		// Selects all only when the pointer entered and nothing is selected; mouseIn is cleared
		// after each click, so another auto-select needs a new mouse entry.
		if (mouseIn && editBox.getSelectionStart() == editBox.getSelectionEnd())
 			selectAll();
		mouseIn = false;
	}
	public void mouseEntered(IMouseEvent ev)
	{
		mouseIn = true;
	}
	public void mouseExited(IMouseEvent ev)
	{
		mouseIn = false;
	}
	public void mousePressed(IMouseEvent ev) {}
	public void mouseReleased(IMouseEvent ev) {}
        public void setHelpId(String helpId) { this.helpId = helpId; }
        public String getHelpId() { return this.helpId; }
	public void doCopy(){}
	public void doPaste(){}
	public void doCut(){}
	public void setIMEMode(String mode) {
		// "active" maps to 1, and "inactive" or "disabled" map to 0; any other value leaves the
		// IME mode unchanged.
		if ("active".equals(mode))
			editBox.setIMEMode(1);
		else if ("inactive".equals(mode) || "disabled".equals(mode))
			editBox.setIMEMode(0);
	}
}
