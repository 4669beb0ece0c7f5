/*
 * Attaches keystroke and text-change handling to an edit box for free-form pictures made only of
 * '!', 'X', '#', '9' and 'Z', and reformats numeric content when focus moves. The constructor
 * registers the listeners and decides whether the field is numeric, zero-filled or
 * blank-when-zero. Keystrokes are filtered per picture position, and overflow is cut to length.
 * Focus events rewrite the text through applyNumericPicture and the alignment helpers of the base
 * class. releasePicture detaches both listeners.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

class GXEditPictureFree extends GXEditPictureGeneric implements IGXEditPicture, IGXKeyListener, ITextChangedListener
{
	private int length;				//Number of characters allowed to be typed
	private boolean isNumber=false;
	private boolean fillWithZeroes = false;
	private boolean blankWhenZero = false;
	private boolean onTextChanged=false;

	public GXEditPictureFree(ITextArea Control, String picture, int gxType, boolean isMultiLine, int length)
	{
		super(Control, picture, gxType, isMultiLine);
		this.length = length;
		editBox.addGXKeyListener(this);

		// A multiline LONGVARCHAR gets only the key listener, so it is never truncated or
		// numerically formatted and keeps left alignment.
		if ((gxType != GXTypeConstants.LONGVARCHAR) || ((gxType == GXTypeConstants.LONGVARCHAR) && (!isMultiLine)))
		{
			editBox.addTextChangedListener(this);

			//Special case: numeric picture free type
			this.isNumber = isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType);

			if (isNumber)
			{
				// Zero fill needs a leading '9' and no 'Z' anywhere; blank-when-zero needs no '9'
				// at all, so the two flags can never both be true.
				fillWithZeroes = picture.startsWith("9") && (picture.indexOf('Z') == -1);
				blankWhenZero  = picture.indexOf('9') == -1;
			}
			//alignment depends on whether the field is numeric
			Control.setAlignment(isNumber? 1 : 0);
		}
	}

	public void onTextChanged(Object source) {
		// Overflowing text is cut back to length on every change, which also catches pasted text.
		if (outOfBounds(length))
		{
			if (editBox.getText().length()>length)
				editBox.setText(editBox.getText().substring(0,length));
		}

		// When the client FIELD_EXIT preference equals 3, a full field moves focus on. The flag
		// stops a nested text change, fired while focus moves, from transferring focus again;
		// failures in the transfer are ignored.
		if (outOfBounds(length) && !onTextChanged && Application.getClientPreferences().getFIELD_EXIT() == 3)
		{
			onTextChanged = true;
			try{
				GXWorkpanel.lastCaller().getFocusManager().transferFocus();
			} catch(Throwable t) {
			}//end catch
			onTextChanged=false;
		}
	}

	public void formatOnFocusLost()
	{
		//Format the number
		if (isNumber)
		{
			//fill with blank
			if (this.blankWhenZero)
			{
				// Parsing as a long canonicalises the text, for example " 007 " becomes "7" and
				// "0" becomes blank; text that does not parse is left as typed.
				try{
					//parse the number as a long
					String number = Long.toString(Long.parseLong(editBox.getText().trim()));
					if (number.equals("0")){
						number="";
					}
					editBox.setText(number);
				}
				catch(NumberFormatException ex){}
			}
			else // Zeros
			{
				editBox.setText(alignAndPad(applyNumericPicture(editBox.getText()),'0'));
			}
		}
		if (outOfBounds(length))
		{
			if (editBox.getText().length()>length)
				editBox.setText(editBox.getText().substring(0,length));
		}
	}
	private String applyNumericPicture(String str)
	{
		str = str.trim();
		if (this.blankWhenZero)
		{
			try{
				// Appending '0' lets blank or "-" input parse as zero, while "5" becomes 50 and is
				// kept.
				if (Long.parseLong(str + "0") == 0)
					return "";
			}
			catch(NumberFormatException ex){}
		}
		if (!this.fillWithZeroes)
		{
			try{
				return Long.toString(Long.parseLong(str));
			}
			catch (NumberFormatException ex)
			{
				return str;
			}
		}
		//Pad with zeros up to the position of the dot in the picture
		int start = (picture+".").indexOf('.');

		int i=0;
		while (i < str.length() && Character.isDigit(str.charAt(i)))
			i++;

		for(;i<start;i++)
			str = "0"+str;

		return str;
	}

	public void formatOnFocusGained()
	{
		//Format the number
		if (isNumber)
		{
			// On entry the number is shown unpadded and left aligned for editing;
			// formatOnFocusLost restores the padded form.
			String value = applyNumericPicture(editBox.getText());
			value = alignLeft(value);
			editBox.setText(value);
		}

		//Remove right trailing spaces (if any).
		if (GXTypeConstants.isCharacter(gxType))
		{
			editBox.setText(GXutil.rtrim(editBox.getText()));
		}

		//string selection (not for multiline)
		if (!multiLine)	editBox.selectAllLeft();
	}

	public void formatOnValueChange(){}

	//Precondition: doesn't check if length is respected
	protected void put(char c, int position)
	{
		//Overtype/Insert mode is toggled by Insert Key

		String text = editBox.getText();
		StringBuffer result = new StringBuffer(text);

		//overtype the character at the position
		if (position < text.length()) result.setCharAt(position, c);
		else result.append(c);

		editBox.setText(result.toString());
		editBox.setCaretPosition(position+1);
	}

	public void awtKeyPressed(IKeyEvent e){
		// Typing a letter or digit while the whole text is selected empties the box first.
		if (editBox.isEnabled()) //avoid this for select only
		{
			//clear contents on first type
			if (Character.isLetterOrDigit(e.getKeyChar()))
				clearTextOnType(editBox);
		}

		//If the field is disabled or the length is exceeded, consume non special keys
		if (!editBox.isEnabled() ||
			outOfBounds(length))
		{
			int keyCode = e.getKeyCode();

			if ((!isSpecialKey(e.getKeyCode(), e.getKeyChar())) &&
				(UIFactory.getKeyCodes().isLeft(keyCode) && UIFactory.getKeyCodes().isRight(keyCode))
				)
			{
				e.consume();
			}
		}
		return;
	}

	public void keySpecialTyped(IKeyEvent e, int keyCode) {
		e.filterAltGr();

		// The Insert key flips the mode that keyCharTyped consults before overtyping digits.
		if (UIFactory.getKeyCodes().isInsert(e.getKeyCode())) toggleInsertMode();

		if (!editBox.isEnabled() &&
			(UIFactory.getKeyCodes().isDelete(e.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(e.getKeyCode())))
		{
			e.consume();
		}
	}

	public void keyCharTyped(IKeyEvent e, char keyChar){
		// Delete or backspace on a disabled field
		if (!editBox.isEnabled() &&
			(UIFactory.getKeyCodes().isDelete(e.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(e.getKeyCode())))
		{
			e.consume();
			return;
		}

		e.filterAltGr();
		// Disabled or full fields swallow every character, which keeps text within length as it is
		// typed.
		if (!editBox.isEnabled() || outOfBounds(length))
		{
			e.consume();
			return;
		}

		if (editBox.isEnabled()) //avoid this for select only
		{
			//clear contents on first type
			if (Character.isLetterOrDigit(e.getKeyChar()))
				clearTextOnType(editBox);
		}

		String enteredText = this.editBox.getText();
		int caretPosition = this.editBox.getCaretPosition();

		// A non-empty picture limits typing to its own length; the picture character under the
		// caret decides what is allowed.
		if (this.picture.length() > 0 && this.picture.length() <= caretPosition)
		{
			e.consume();
			return;
		}

		if (this.picture.length()>0 && (picture.charAt(caretPosition) == '9' || picture.charAt(caretPosition) == 'Z'))
		{
			// Digit positions accept digits and one '-' only; a second minus is rejected because
			// the text already contains one.
			if (!Character.isDigit(keyChar) && !(keyChar == '-' && !in(enteredText, '-')))
			{
				e.consume();
				return;
			}

			//Minus sign
			if (keyChar == '-')
			{
				StringBuffer enteredBuffer = new StringBuffer(enteredText);

				// The sign goes into a leading blank if there is one, otherwise it is prepended,
				// so " 12" becomes "-12"; the caret then goes to the end of the trimmed text.
				if(enteredBuffer.length() > 0 && enteredBuffer.charAt(0) == ' ')
					enteredBuffer.setCharAt(0, '-');
				else
					enteredBuffer = new StringBuffer('-' + enteredText);

				this.editBox.setText(enteredBuffer.toString());

				this.editBox.setCaretPosition(PrivateUtilities.trimSpaces(getText()).length());
				e.consume();
				return;
			}

			//nothing can be typed before the sign
			if (enteredText.length() > 0)
			{
				// Digits may not be typed in front of an existing leading minus.
				if (enteredText.charAt(0) == '-' && caretPosition == 0)
				{
					e.consume();
					return;
				}
			}

			// In insert mode the event is not consumed, so the control inserts the digit itself.
			if (!this.getInsertMode())
			{
				put(e.getKeyChar(), this.editBox.getCaretPosition());
				e.consume();
			}
		}
		//uppercase picture mask
		else if (this.picture.length()>0)
		{
			// At '!' positions the typed character is passed to the box to be uppercased.
			if (picture.charAt(caretPosition) == '!')
			{
				editBox.toUpperCase(e);
			}
		}
	}

	protected String getText() {
		//special case for numbers, they are trimmed
		if (this.gxType == GXTypeConstants.NUMERIC)
			return editBox.getText().trim();

		return editBox.getText();
	}

	public Date getDateValue() throws ParseException{
		throw new ParseException("Can't get a Date value from free picture field", 0);
	}

	//convert to string to apply mask
	public String getValueString(long value) {
		return GXutil.left(applyNumericPicture(Long.toString(value)),picture.length());
	}
	public String getValueString(double value) {
		// The cast drops the fraction toward zero, so 3.9 shows as 3 and -3.9 as -3.
		return getValueString((long)value);
	}
	public String getValueString(BigDecimal value) {
		// Rounding is half up, away from zero, before the picture is applied: 2.5 gives 3 and -2.5
		// gives -3. The result is cut to the picture length.
		String str = DecimalUtil.unscientificString(value.setScale(0, BigDecimal.ROUND_HALF_UP));
		str = applyNumericPicture(str);
		return GXutil.left(str,picture.length());
	}
	public String getValueString(Date value) {
		return null;
	}

	public String getValueString(String value)
	{
		// Only '!' positions are uppercased, and the result stops at the shorter of value and
		// picture; picture "!XX" with "abcd" yields "Abc".
		if (picture.indexOf('!')>=0)
		{
			int valueLength=value.length();
			int pictureLength=picture.length();

			StringBuffer buffer = new StringBuffer(valueLength);

			for (int i=0; i<valueLength && i< pictureLength; i++)
				if (picture.charAt(i)=='!')
					buffer.append(Character.toUpperCase((value).charAt(i)));
				else
					buffer.append((value).charAt(i));
			return buffer.toString();
		}
		else
			return value;
	}

	public void releasePicture()
	{
		editBox.removeGXKeyListener(this);
		editBox.removeTextChangedListener(this);
	}
}
