/*
 * Holds the state shared by every edit picture: the box, the picture, the GeneXus type, the insert
 * mode and whether length is enforced. It also holds the static factory that picks the
 * implementation. Subclasses supply getText(), and all typed getters parse its result. outOfBounds
 * tells the key and text handlers of subclasses when the field is full, and alignAndPad and
 * alignRight shape numbers to the picture width.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.RunnableThrows;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

abstract class GXEditPictureGeneric
{
	/**
	 * A picture made only of these characters is treated as free; numericPictureChars additionally
	 * allows ',' and '.', but omits '!' and 'X'.
	 */
	private static char[] freePictureChars = {'!','X','#','9','Z'};
	protected static char[] numericPictureChars = {'9','#',',','.','Z'};

	protected String picture;
	protected ITextArea editBox;
	protected int gxType;
	protected char decimalSeparator = '.';
	protected boolean multiLine;
	/**
	 * Cleared for LONGVARCHAR, which makes outOfBounds report false, so no length limit applies.
	 */
	private boolean fixedLength = true;
	private boolean insertMode = true;
	abstract protected String getText();

	public GXEditPictureGeneric(ITextArea editBox, String picture, int gxType, boolean multiLine)
	{
		this.editBox = editBox;
		this.picture = picture;
		this.gxType = gxType;
		this.multiLine = multiLine;

		if ( gxType == GXTypeConstants.LONGVARCHAR )
			fixedLength = false;
	}

	//chooses the picture implementation for the picture and type
	static IGXEditPicture getEditPicture(ITextArea Control, String picture, int gxType, int length, boolean multiline, boolean numericWithControls)
	throws InvalidPictureValue
	{
		// A shorthand picture of "@" plus a character, or any two-character picture not starting
		// with 'Z', is expanded to its second character repeated length times, so "@!" with length
		// 5 becomes "!!!!!".
		if(picture.startsWith("@") 
			|| picture.trim().length() == 2 && !picture.startsWith("Z")
			)
			{
				picture= GXutil.replicate(picture.charAt(1), length);
			}
		
		// A 12-hour client time format gets an " AM" suffix appended to date pictures that contain
		// a time part.
		if((gxType == GXTypeConstants.DATE || gxType == GXTypeConstants.DATETIME) && PictureFormatter.isTimeInPicture(picture) &&
		  Application.getClientLocalUtil().getTimeFormat().substring(0, 2).equals("hh")){
			picture = picture + " AM";
		}

		if ( ! GXTypeConstants.isJavaDate(gxType) )
		{
			// The free check runs first, so pictures such as "ZZ9" become GXEditPictureFree, and
			// only pictures containing ',' or '.', such as "ZZ9.99", reach GXEditPictureNumeric.
			// An empty picture also counts as free. Date types and anything unmatched use
			// GXEditPictureFixed.
			if ( isFreePicture(picture))
			{
				return new GXEditPictureFree(Control, picture, gxType, multiline, length);
			}
			else if (isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType))
			{
				return new GXEditPictureNumeric(Control, picture, numericWithControls);
			}
		}
		return new GXEditPictureFixed(Control, picture, gxType);
	}

	public void setFixedLength(boolean fixedLength)
	{
		this.fixedLength = fixedLength;
	}


	/**
	 * Returns true when every character appears in the list, which makes an empty string pass.
	 */
	private static boolean allCharsInList(String stringToCheck, char[] validChars)
	{
		for (int i=stringToCheck.length()-1; i>=0; i--)
		{
			boolean matchAtLeastOne = false;
			for (int j=validChars.length-1; j>=0; j--)
			{
				if (stringToCheck.charAt(i) == validChars[j])
				{
					matchAtLeastOne = true;
					break;
				}
			}

			if (! matchAtLeastOne)
				return false;
		}
		return true;
	}

	protected static boolean isNumericPicture(String picture)
	{
		// The trim test rejects blank pictures that would otherwise pass the character check.
		return allCharsInList(picture, numericPictureChars) && picture.trim().length() >0;
	}

	private static boolean isFreePicture(String picture)
	{
		return allCharsInList(picture,freePictureChars);
	}

	public String getPicture()
	{ return picture; }

	protected boolean getInsertMode()
	{ return insertMode; }

	protected void toggleInsertMode()
	{
		insertMode =! insertMode;
		return;
	}

	protected static void clearTextOnType(ITextArea editBox)
	{
		try{
			// Clears only when the selection spans the whole text; any exception leaves the text
			// as it is.
			if (editBox.getSelectedText().length() == editBox.getText().length())
				editBox.setText("");
		}catch(Exception e){}
	}

	protected static boolean in(String str, char c)
	{
		return 	str.indexOf(c) != -1;
	}

	protected static boolean isSpecialKey(int code, char keyType)
	{
		return 	UIFactory.getKeyCodes().isBackSpace(code) || UIFactory.getKeyCodes().isEnter(code) || UIFactory.getKeyCodes().isTab(code) ||
				UIFactory.getKeyCodes().isDelete(code) || UIFactory.getKeyCodes().isEscape(code) || keyType == 0;
	}

	protected boolean outOfBounds (final int length)
	{
		// Defaults to full, so if the privileged call throws, every caller treats the field as out
		// of bounds.
		Boolean oofb = new Boolean(true);
		try
		{
			oofb = (Boolean)NativeFunctions.getInstance().executeWithPermissions(new RunnableThrows()
			{
				public Object run()
				{
					if (!fixedLength) return new Boolean(false);
					// Pictures containing '/' or '-' are full as soon as the caret reaches the
					// length limit.
					if (in(picture,'/') || in(picture,'-')) return new Boolean(editBox.getCaretPosition() >= length);

					else if (insertMode) {
						// With a selection, only the caret position counts, because typing
						// replaces the selected text.
						if (editBox.getSelectionEnd() > editBox.getSelectionStart())
							return new Boolean(editBox.getCaretPosition() >= length);

						String str = editBox.getText();
						// In insert mode the field is full when its trimmed text reaches the
						// length limit and the last allowed cell is not blank, or when the caret
						// is at the limit. The trim test guarantees index length-1 exists before
						// charAt runs. With length 3, "ab " and caret 2 are not full, while "abc"
						// is.
						return new Boolean(((str.trim().length() >= length) &&
							(str.charAt(length-1)!=' ')) ||
							editBox.getCaretPosition()>=length);
					} else return (new Boolean(editBox.getCaretPosition() >= length));
				}
			}, 7);
		}catch( Exception e )
		{		
		}
		return oofb;
	}

	//Left align. The buffer may have a bigger size
	protected String alignLeft(String s)
	{
		return GXutil.ltrim(s);
	}

	//This will return a buffer of a length in the same
	//format as the picture mask..
	//useful for inserting characters and display it in the correct format
	protected String alignAndPad(String str, char fill)
	{
		// Blank input is treated as "0", so a zero-filled field never ends empty.
		str = str.trim();
		if (str.equals("")) str="0";

		int pictureDecimalPosition = picture.indexOf('.');

		//Is it an integer?
		if (pictureDecimalPosition == -1){
			//aligns right
			str = alignRight(str);
			return str;
		}
		else
		{
			//Because of the decimal point option, it can have length > picture.length()
			int dotPosition = str.indexOf(decimalSeparator);
			// For picture "999.99", fill '0' and "12": the separator is appended at index 2. One
			// leading space moves it to the picture's dot at index 3, and zeros pad to six
			// characters, giving " 12.00".
			StringBuffer result = new StringBuffer(str);

			//Add the separator if missing
			if (dotPosition == -1 || !in(str, decimalSeparator))
			{
				result.append(decimalSeparator);
				dotPosition = result.length() -1;
			}

			//Align the separator with the picture's dot using leading spaces
			while((dotPosition++ < pictureDecimalPosition))
				result.insert(0,' ');

			//Up untill specified length if neccessary
			while(result.length() < picture.length())
				result.append(fill);

			return result.toString();
		}
	}

	protected String alignRight(String str)
	{
		return GXutil.padl(str, picture.length()," ");
	}

	public Date getDateValue()throws ParseException{
		throw new ParseException("Can't get a Date value from free picture field", 0);
	}
	public String getStringValue()throws ParseException{
		return getText();
	}
	public byte getByteValue()throws ParseException{
		// These getters parse getText() directly, so bad text raises NumberFormatException rather
		// than ParseException.
		return Byte.valueOf(getText()).byteValue();
	}
	public short getShortValue()throws ParseException{
		return Short.valueOf(getText()).shortValue();
	}
	public int getIntValue()throws ParseException{
		return Integer.valueOf(getText()).intValue();
	}
	public long getLongValue()throws ParseException{
		return Long.valueOf(getText()).longValue();
	}
	public float getFloatValue()throws ParseException{
		return Float.valueOf(getText()).floatValue();
	}
	public double getDoubleValue()throws ParseException {
		return Double.valueOf(getText()).doubleValue();
	}
	public BigDecimal getDecimalValue(){
		// Blank or unparsable text yields DecimalUtil.ZERO instead of an exception.
		if ( getText().trim().length() > 0 )
		{
			try {
				return new BigDecimal(getText().trim());
			}
			catch (Exception e) {
				return DecimalUtil.ZERO;
			}
		}
		else
			return DecimalUtil.ZERO;
	}
}
