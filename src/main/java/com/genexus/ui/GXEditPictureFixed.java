/*
 * Handles fixed-mask editing: the widget always shows the full GXPictureFix mask, and keystrokes
 * write into mask positions. It listens to the widget's key events and applies delete, backspace
 * and typed characters itself to a StringBuffer copy of the text, consuming events so the widget
 * does not edit freely. On focus loss it completes date-times that have a blank time, expands
 * two-digit years and zero-pads numbers whose mask has no 'Z'. The getValueString overloads render
 * values through the mask, showing the null mask for zero and null dates, and getDateValue parses
 * the text back.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.GXPicture;
import com.genexus.GXPictureFix;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.PrivateUtilities;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;
import com.genexus.util.GXSimpleDateFormat;

import java.text.ParseException;

class GXEditPictureFixed extends GXEditPictureGeneric implements IGXEditPicture, IKeyListener
{
	/**
	 * Mask helper that supplies editable positions, character validation, blanking and formatting.
	 */
	private GXPictureFix gx;
	/**
	 * Full mask length including separators; the caret at or past it accepts no input.
	 */
	private int length;
	private GXSimpleDateFormat dateFormatter;
	/**
	 * Last date rendered by getValueString, later handed to yearTo4Digits as the reference date.
	 */
	private java.util.Date dateSet;
	/**
	 * Working copy of the text shared by key handling, focus-lost completion and setText.
	 */
	private StringBuffer buffer;
	/**
	 * True when the mask has no 'Z'; numbers are then padded with leading zeros on focus loss.
	 */
	private boolean fillWithZeroes = false;

	public GXEditPictureFixed (ITextArea editBox, String picture, int gxType)
	{
		super(editBox, picture, gxType, false);
		length = picture.length();
		gx = new GXPictureFix(picture, picture.length());

		// The widget starts showing the empty mask, with numbers right-aligned (1) and other types
		// left-aligned (0).
		editBox.setText(gx.nullMask());

		if (gxType == GXTypeConstants.NUMERIC)
			editBox.setAlignment(1);
		else
			editBox.setAlignment(0);

		editBox.addKeyListener (this);
		if (GXTypeConstants.isJavaDate(gxType))
		{
			// A strict date formatter in the default time zone is built only for Java date types.
			dateFormatter = new GXSimpleDateFormat(Application.getClientLocalUtil().pictureToDateFormat(picture));
			dateFormatter.setTimeZone(GXutil.defaultTimeZone);
			dateFormatter.setLenient(false);
		}
		fillWithZeroes = (picture.indexOf('Z') == -1);
	}
	public void formatOnFocusLost()
	{
		if (GXTypeConstants.isJavaDate(gxType))
		{
			if (gxType == GXTypeConstants.DATETIME && !PictureFormatter.isDateEmpty(editBox.getText()))
			{
				//There are cases when the date is fixed but not the time
				//and when the application user does not input the time either, a date error displays -- besides a time error when the user leaves the field (in a Business Comp)
				// e.g.: '01/01/2006 __:__:__' (leaving Time empty) - '01/01/2006 12:00:00' is OK
				try
				{

					String	timePicture = com.genexus.PictureFormatter.getTimePictureInPicture(picture),
						text = editBox.getText();

					// Scans the time part, which begins after the date part. j stays 0 only if
					// every character there is a space or colon.
					int	i = picture.length() - timePicture.length(),
						j = 0;

					for (; i < text.length(); i++){
						switch (text.charAt(i)){
							case ' ' :
							case ':' :
							break;
							default:
							j=1;
							break;
						}
						if (j==1)
							break;
					}
					if (j==0)
					{
						// A blank time takes the mask's time pattern with each '9' turned into
						// '0', so "99:99:99" gives "00:00:00". It is kept only if the whole text
						// then parses, and any exception leaves the text unchanged.
						text = text.substring(0, picture.length() - timePicture.length()) + timePicture.replace('9','0');
						if (Application.getClientLocalUtil().dateOk1(text,picture) != null)
						{
							buffer = new StringBuffer(text);
							setText();
						}
					}
				}
				catch (Exception e) {}
			}

			if (Application.getClientLocalUtil().dateOk(editBox.getText()))
			{
				setCorrectYear();
			}
		}
		else if (GXTypeConstants.NUMERIC == gxType)
		{
			// With five numeric mask characters, "42" becomes "00042" before it is formatted
			// through the mask.
			if (fillWithZeroes)
				editBox.setText (gx.format(GXutil.padl(getNumericText(), numericLength(), "0")));
		}
	}
	public void formatOnFocusGained()
	{
		editBox.selectAllLeft();
	}
	public void formatOnValueChange()
	{
	}
	/**
	 * Always false, so setText writes the buffer unformatted and processKey overwrites rather than
	 * inserts.
	 */
	protected boolean getInsertMode()
	{
		return false;
	}
	private void setCorrectYear ()
	{
		// Applies only to masks with "9999" at positions 6 to 9, such as "99/99/9999". A text that
		// is only separators is skipped, and a two-digit year like "06" is expanded by getYear.
		if ( picture.length() >= 10 && picture.substring(6,10).equals("9999"))
		{
			String text = editBox.getText();
			String trimmedText = PrivateUtilities.trimSpaces(text);

			if (!(trimmedText.equals("--") ||
				trimmedText.equals("//")))
			{
				String year = PrivateUtilities.trimSpaces(text.substring(6,10));

				if (year.length()==4) //Already a four-digit year
					return;

				editBox.setText(text.substring(0,6) + Application.getClientLocalUtil().getYear(year) + text.substring(10));
			}
		}
	}
	private void blankSelectedText()
	{
		// Blanks the editable positions in the selection and moves the caret to the editable
		// position for the selection start.
		int pos = editBox.getSelectionStart();
		editBox.setText(gx.space(editBox.getText(), editBox.getSelectionStart(), editBox.getSelectionEnd()));
		editBox.setCaretPosition(gx.getPos(pos));
	}
	protected String getText()
	{
		if (gxType == GXTypeConstants.NUMERIC)
			return getNumericText();
		else
			return editBox.getText();
	}
	private String getNumericText()
	{
		// Keeps the characters under non-separator mask positions plus any '.'. A blank result
		// gives "0". The text must be no longer than the mask, because the mask is indexed with
		// the text positions.
		StringBuffer numericText = new StringBuffer();
		String text = editBox.getText();

		for (int i = 0; i < text.length(); i++)
		{
			if (!GXPicture.isSeparator(picture.charAt(i)) || text.charAt(i) == '.')
				numericText.append(text.charAt(i));
		}
		if (numericText.toString().trim().length() == 0)
			return "0";
		else
			return PrivateUtilities.trimSpaces(numericText.toString());
	}
	private void setText()
	{
		if (!getInsertMode())
			editBox.setText (buffer.toString());
		else
			editBox.setText (gx.format (buffer.toString()));

	}
	public void keyPressed (IKeyEvent evt)
	{
		int pos = 0;
		boolean delete = UIFactory.getKeyCodes().isDelete(evt.getKeyCode());
		boolean backSpace = UIFactory.getKeyCodes().isBackSpace(evt.getKeyCode());

		// A disabled control swallows delete and backspace; other keys continue to the later
		// checks.
		if (! editBox.isEnabled())
		{
			if (delete || backSpace)
			{
				evt.consume();
				return;
			}
		}

		// Special keys reach the widget unconsumed, and Insert also toggles the insert mode.
		if (UIFactory.getKeyCodes().isSpecialKey(evt.getKeyCode()))
		{
			if (UIFactory.getKeyCodes().isInsert(evt.getKeyCode()))
			{
				toggleInsertMode();
			}
			return;
		}

		if (UIFactory.isSWT() && (backSpace || delete) && !editBox.getSelectedText().equals(""))
		{
			if (backSpace)
			{
				String edSelect = editBox.getSelectedText();
				if ((edSelect.length() == 1) && (GXPicture.isSeparator(edSelect.charAt(0))))
				{
					if (editBox.getCaretPosition() > 0)
					{
						editBox.setCaretPosition(editBox.getCaretPosition() + 1);
					}
				}
			}
			if (delete)
			{
				if (editBox.getSelectedText().length() == 1)
				{
					editBox.setCaretPosition(editBox.getCaretPosition());
				}
			}
		}

		// With a selection, delete or backspace blanks the whole selection instead of one
		// character.
		if (!(editBox.getSelectedText().equals("")) && (delete || backSpace))
		{
			blankSelectedText();
			evt.consume();
			return;
		}

		if (editBox.getCaretPosition() == 0 && backSpace)
		{
			evt.consume();
			return;
		}

		// Past the last mask position only backspace, special keys and Enter are let through.
		if (editBox.getCaretPosition() >= length && !backSpace &&
		    !UIFactory.getKeyCodes().isSpecialKey(evt.getKeyCode()) && !UIFactory.getKeyCodes().isEnter(evt.getKeyCode()))
		{
			evt.consume();
			return;
		}

		if (backSpace)
		{
			buffer = new StringBuffer(editBox.getText());
			int pos1 = editBox.getCaretPosition();
			// getAnt returns the previous editable position or -1 when there is none, in which
			// case the buffer stays unchanged. The caret lands on the blanked position if another
			// editable position precedes it.
			if ((pos = gx.getAnt(pos1 - 1)) != - 1)
			{
				buffer.setCharAt(pos, ' ');
			}
			editBox.setText(gx.format(buffer.toString()));
			if (gx.getAnt(pos - 1) >= 0)
				editBox.setCaretPosition(pos);
			else
				editBox.setCaretPosition(gx.getAnt(pos));
			evt.consume();
			return;
		}

		if (delete)
		{
			buffer = new StringBuffer(editBox.getText());
			int pos1 = editBox.getCaretPosition();
			// Delete blanks the editable position at or after the caret, and the caret stays in
			// place.
			pos = gx.getPos(pos1);
			buffer.setCharAt(pos, ' ');
			editBox.setText(gx.format(buffer.toString()));
			editBox.setCaretPosition(gx.getPos(pos1));
			evt.consume();
			return;
		}
		// When NativeFunctions.isMicrosoft holds and UIFactory is not WFC, the key is consumed
		// without processKey. Otherwise processKey writes the character, and under SWT the event
		// is consumed afterwards.
		if (NativeFunctions.isMicrosoft() && !UIFactory.isWFC())
			evt.consume();
		else
		{
			processKey(evt);
			if (UIFactory.isSWT())
			{
				evt.consume();
			}
		}

	}

	public void keyTyped (IKeyEvent evt)
	{
		// Consumed so the widget never inserts the character itself; keyReleased does the same.
		evt.consume();
	}
	public void keyReleased (IKeyEvent evt)
	{
		evt.consume();
	}
	public void processKey (IKeyEvent evt)
	{
		int pos = 0;

		// Enter passes through to the widget, while control characters, delete, backspace and
		// special keys are swallowed.
		if (!editBox.isEnabled() || Character.getType(evt.getKeyChar()) == Character.CONTROL ||
		    UIFactory.getKeyCodes().isDelete(evt.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(evt.getKeyCode()) ||
		    UIFactory.getKeyCodes().isSpecialKey(evt.getKeyCode()))
		{
			if (UIFactory.getKeyCodes().isEnter(evt.getKeyCode()))
				return;
			else
			{
				evt.consume();
				return;
			}
		}

		pos = editBox.getCaretPosition();

		// The character must be valid for the editable position at the caret, or it is ignored.
		if (pos >= length || !gx.isValid (evt.getKeyChar(), gx.getPos(pos)))
			return;

		if (!editBox.getSelectedText().equals(""))
			blankSelectedText();

		// Padding the text to the mask length with spaces lets setCharAt reach any position in
		// range.
		buffer = new StringBuffer(GXutil.padr(editBox.getText(), length, " "));

		pos = gx.getPos(pos);

		if (!getInsertMode())
			buffer.setCharAt (pos, gx.getCaret (evt.getKeyChar(), pos, buffer));
		else
			buffer.insert (pos, gx.getCaret (evt.getKeyChar(), pos, buffer));

		setText();

		// The caret moves to the next editable position after the written one, or just past it
		// when getPos finds none.
		if (gx.getPos(pos+1) == -1)
			editBox.setCaretPosition (pos + 1);
		else
			editBox.setCaretPosition (gx.getPos(pos + 1));

		// With FIELD_EXIT 3, filling the last position passes focus to the next control, and any
		// failure there is ignored.
		if (pos == length-1 && Application.getClientPreferences().getFIELD_EXIT() == 3)
		{
			//If FIELD_EXIT==3 move the focus on when the last position of the control is filled
			try
			{
				GXWorkpanel.lastCaller().getFocusManager().transferFocus();
			}
			catch (Throwable e){}
		}
	}
	public java.util.Date getDateValue () throws ParseException
	{
		java.util.Date dt;
		String[] aux;
		String text = editBox.getText();

		// An empty date gives the null date. Otherwise the year is widened with dateSet as
		// reference, text that cannot be parsed also gives the null date, and a time-only mask has
		// its date part reset.
		if (PictureFormatter.isDateEmpty(text))
			return GXutil.nullDate();

		aux = new String[1];
		aux[0] = this.picture;
		text = Application.getClientLocalUtil().yearTo4Digits(text, aux, this.dateSet, this.gxType);
		aux[0] = this.picture;
		if ((dt = Application.getClientLocalUtil().dateOk1(text, aux[0])) == null)
			dt = GXutil.nullDate();
		if (PictureFormatter.isDateInPicture(this.picture))
			return dt;
		else if (PictureFormatter.isTimeInPicture(this.picture))
			return GXutil.resetDate(dt);
		else
			return dt;
	}
	public void formatOnLostFocus()
	{
	}
	public String getValueString(long data)
	{
		// Zero shows the empty mask. Numbers are zero-padded to the count of numeric mask
		// characters, so 42 with five becomes "00042"; other types are cut to the mask length.
		if (data == 0)
			return gx.nullMask();
		else if (gxType == GXTypeConstants.NUMERIC)
		{
			return gx.format( GXutil.padl(java.lang.Long.toString(data), numericLength(), "0"));
		}
		else
		{
			return gx.format( GXutil.left (java.lang.Long.toString(data), length));
		}
	}

	private boolean inCharList(char c, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == c)
				return true;
		}
		return false;
	}
	private int numericLength()
	{
		int numericLength = 0;
		for (int i = 0; i < picture.length(); i ++)
		{
			if (inCharList(picture.charAt(i), GXEditPictureGeneric.numericPictureChars))
				numericLength++;
		}
		return numericLength;
	}
	public String getValueString(double data)
	{
		if (data == 0)
			return gx.nullMask();
		else
			return gx.format(GXutil.left (java.lang.Double.toString(data), length));
	}
	public String getValueString(java.math.BigDecimal data)
	{
		// unscientificString keeps exponent notation out of the text placed in the mask.
		if (data.signum() == 0)
			return gx.nullMask();
		else
			return gx.format(com.genexus.GXutil.left (com.genexus.DecimalUtil.unscientificString(data), length));
	}
	public String getValueString(java.util.Date data)
	{
		// Remembers the date for getDateValue. Other types render through the ttoc string.
		dateSet = data;
		if (gxType == GXTypeConstants.DATETIME || gxType == GXTypeConstants.DATE || gxType == 0 )
		{
			if (data.equals(GXutil.nullDate()))
				return gx.nullMask();
			else
				return dateFormatter.gxFormat(data);
		}
		else
			return getValueString(Application.getClientLocalUtil().ttoc(data));

	}
	public String getValueString(String s)
	{
		// Long text is returned raw, without the mask.
		if (gxType == GXTypeConstants.LONGVARCHAR)
			return s;
		else
			return gx.format(s);
	}
	public void releasePicture()
	{
		// Removes the key listener, so a replaced picture stops handling the widget's keys.
		editBox.removeKeyListener(this);
	}
}
