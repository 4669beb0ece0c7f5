/*
 * Keeps a text control holding a number shaped by a picture string such as "ZZ9.99". It rejects
 * keys that don't fit, reformats the text after each change and on focus events, and converts
 * stored values to display text and back. The constructor takes the decimal and grouping
 * separators from the client locale, builds a DecimalFormat from the picture, and registers the
 * instance as key and text-change listener on the control until releasePicture removes it.
 * numberKeyPressed and numberKeyReleased return true when a key event must be consumed, and
 * setNewText then validates and regroups the whole text. The watemp field is shared by these paths
 * and holds the last accepted integer text.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXFormatNumber;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

class GXEditPictureNumeric extends GXEditPictureGeneric
	implements IGXEditPicture, IGXKeyListener, ITextChangedListener
{
	/**
	 * Used to parse and format display values; its maximum fraction digits also set the scale
	 * applied to BigDecimal values.
	 */
	private DecimalFormat numberFormat;
	private char groupingSeparator = ',';
	private boolean hasSign, blankWhenZero = true, fillWithZeroes = false;
	private boolean needTransferFocus = false;
	private String watemp;

	public GXEditPictureNumeric(ITextArea control, String picture, boolean hasSign) {
		super(control, picture, GXTypeConstants.NUMERIC, false);
		numberFormat = (DecimalFormat)
			NumberFormat.getInstance(Application.getClientLocalUtil().getLocale());
		decimalSeparator =
			numberFormat.getDecimalFormatSymbols().getDecimalSeparator();
		groupingSeparator =
			numberFormat.getDecimalFormatSymbols().getGroupingSeparator();
		this.hasSign = hasSign;
		numberFormat.applyPattern(PictureFormatter.pictureToNumberFormat(picture));
		control.setAlignment(1);
		control.addGXKeyListener(this);
		control.addTextChangedListener(this);
		// A picture with no '9', such as "ZZZ.ZZ", shows zero as an empty field; "ZZ9" shows "0".
		blankWhenZero = picture.indexOf('9') == -1;
		// Only pictures that start with '9' and contain no 'Z', such as "999" or "99.99", get left
		// zero padding on output.
		fillWithZeroes = picture.startsWith("9")
								&& picture.indexOf('Z') == -1;
	}

	/**
	 * Reformats on every edit without the final cleanup, and any invalid character resets the
	 * whole field through blankText. setNewText sets needTransferFocus when the value fills the
	 * picture.
	 */
	public void onTextChanged(Object sender) {
		needTransferFocus = false;
		if (!setNewText(editBox.getText(), false)) {
			blankText();
		}
		// field exit mode 3: move focus automatically once the field is full
		if (needTransferFocus
			&& (Application.getClientPreferences().getFIELD_EXIT() == 3)){
			try{
				// A failure while moving focus is ignored, so focus stays where it is.
				GXWorkpanel.lastCaller().getFocusManager().transferFocus();
			}
			catch (Throwable e) {
			}
		}
	}

	private void blankText()
	{
		editBox.setText(blankWhenZero ? "" : "0");
	}

	/**
	 * Final formatting drops leading zeros and pads the decimals, and zero-filled pictures also
	 * get leading zeros up to the picture width.
	 */
	public void formatOnFocusLost() {
		if (!setNewText(editBox.getText(), true))
			blankText();
		else if (fillWithZeroes)
			editBox.setText(fillTextWithZeroes(editBox.getText()));
	}

	public void formatOnFocusGained() {
		// Unlike focus loss, invalid text here becomes empty rather than "0".
		if (!setNewText(editBox.getText(), true))
			editBox.setText("");
		editBox.selectAllLeft();
	}

	public void formatOnValueChange() {
		if (!setNewText(editBox.getText(), true))
			editBox.setText("");
	}

	private boolean isDecimalSeparatorDisplay(char c) {
		return c == decimalSeparator;
	}

	protected boolean hasDecimalSeparator(String s) {
		return in(s, decimalSeparator);
	}

	protected boolean isDecimalSeparatorType(char c) {
		// Accepts '.' as well as the locale separator, so '.' starts the decimal part whatever the
		// locale uses.
		return (c == decimalSeparator) || (c == '.');
	}

	protected boolean isGroupingSeparator(char c) {
		return (c ==  groupingSeparator);
	}

	private boolean isNumericChar(char c) {
		return Character.isDigit(c) || isDecimalSeparatorDisplay(c) ||
			(c == '-' && hasSign);
	}

	/**
	 * Returns the optional sign plus the integer part, then the decimal part including its
	 * separator. With '.' as separator, "-1,234.5" gives ["-1,234", ".5"]. Without hasSign, the
	 * minus is dropped and the result is ["1,234", ".5"].
	 */
	private String[] splitText(String text){
		String integer = text.trim();
		String decimal = "";
		String sign = "";

		if (integer.startsWith("-")) {
			if (hasSign)
				sign += "-";
			integer = integer.substring(1);
		}

		int i = integer.indexOf(decimalSeparator);

		if (i != -1) {
			sign += (integer.substring(0, i));
			decimal = integer.substring(i);
		}
		else {
			sign +=  integer;
			decimal = "";
		}

		return new String[] { sign, decimal };
	}


	/**
	 * Returns false on an invalid character and leaves the text untouched. Otherwise it writes the
	 * regrouped text back and returns true. When isFinal is set, it also strips leading zeros,
	 * pads the decimals and may blank a zero value.
	 */
	private boolean setNewText(String newText, boolean isFinal) {
		boolean isNegative = false;
		String all[] = splitText(newText.trim());
		String integer = all[0];
		String decimal = all[1];

		StringBuffer digits = new StringBuffer();
		int i=0;
		// Digits are collected into digits, one minus is allowed when hasSign is set, and grouping
		// separators are skipped.
		for (i = 0; i < integer.length(); i++){
			if (!Character.isDigit(integer.charAt(i))){
				if (hasSign && integer.charAt(i) == '-' && !isNegative){
					isNegative = true;
				}
				else if (isGroupingSeparator(integer.charAt(i))) {}
				else {
					return false;
				}
			}
			else{
				digits.append(integer.charAt(i));
			}
		}
		// Index 0 of decimal is the separator itself, so checking starts at 1.
		if (decimal.length() > 0) {
			// the decimal separator is fixed.. doesn't change
			for (i = 1; i < decimal.length(); i++)
				if (!Character.isDigit(decimal.charAt(i)) && !isGroupingSeparator(decimal.charAt(i)))
					return false;
		}

		if (isFinal) {
			if (!fillWithZeroes) {
				// Parsing as a long drops leading zeros. Empty digits, or more digits than a long
				// holds, throw and are kept as they are.
				try {
					// remove all leading zeros
					digits = new StringBuffer(Long.toString(Long.parseLong(digits.toString())));
				} catch (NumberFormatException e) { }
			}

			// remove all trailing zeros
			if (blankWhenZero)
			{
				if (!decimal.equals(""))
				{
					int pos = decimal.length();
					int originalPos = pos;
					if (pos != 0)
					{
						// The scan stops at the separator at index 0. ".500" stops at pos 1 and
						// becomes ".5", while ".00" reaches pos 0 and is cleared.
						while (decimal.charAt(--pos) == '0') {}
						if (pos == 0)
							decimal = "";
						else if (pos != originalPos - 1) //True when decimal have frac. digits.
							decimal = decimal.substring(0,pos+1);
					}
				}
			}
		}
		// Both counts include the separator: picture "ZZZ9.99" gives posSep 4 and nDecimalsPicture
		// 3, which matches decimal strings such as ".99".
		int posSep = picture.indexOf('.');
		int nDecimalsPicture;
		if (posSep == -1)
		{
			posSep = picture.length();
			nDecimalsPicture = 0;
		}
		else
			nDecimalsPicture = picture.length() - posSep;
		if (isFinal)
		{
			//BlankWhenZero. If there is no decimal part, we reset the field with a blank string.
			try{
				// Blank-when-zero pictures clear the field when the integer part is empty, or when
				// it is negative zero with zero decimals. A parse error on empty digits skips this
				// step.
				if (blankWhenZero && ((posSep > 0 && integer.length() == 0) || (posSep > 1 && integer.startsWith("-") && Integer.parseInt(digits.toString()) == 0 && (nDecimalsPicture == 0 || (decimal.length() <=1 || Integer.parseInt(decimal.substring(1)) == 0))))){
					editBox.setText("");
					return true;
				}
			}
			catch (Exception e)
			{
				//NOP.
			}
				
			// An empty or sign-only integer part gets a single 0, so "-.5" is shown as "-0.5".
			if (posSep > 0 && integer.length() == 0 || posSep > 1 && integer.equals("-"))
				digits.append("0");
			if (nDecimalsPicture > 0)
			{
				// With picture "9.99", nDecimalsPicture is 3, and a typed ".5" of length 2 gets
				// one zero to become ".50".
				int nDecimals = decimal.length();
				if (nDecimals == 0)
					decimal = "" + decimalSeparator;
				if (nDecimals < nDecimalsPicture)
					decimal += GXutil.replicate('0', (nDecimalsPicture - nDecimals));
			}
		}

		// Here integer only feeds initIntegerLen and the full check. The shown integer text is
		// built from digits by applyGroupingPattern.
		if (integer.length() > posSep)
			integer = integer.substring(0, posSep);
		if (decimal.length() > nDecimalsPicture)
			decimal = decimal.substring(0, nDecimalsPicture);

		int initIntegerLen = integer.length();
		int savedCaret = editBox.getCaretPosition();

		// The field counts as full when the decimals reach the picture width and either the
		// integer part does too or the caret is within the last nDecimalsPicture characters.
		if (decimal.length() == nDecimalsPicture &&
			(integer.length() == posSep || savedCaret > editBox.getText().length() - nDecimalsPicture))
			needTransferFocus = true;
		{
			String sign = "";
			if (isNegative)
				sign = "-";
			String integerText = sign + applyGroupingPattern(digits,
						picture.substring(0, posSep));
			// A negative value that outgrows the integer width is replaced by the previous integer
			// text kept in watemp.
			if (isNegative && integerText.length() > posSep)
				integerText = watemp;
			watemp = integerText;
			int selectionStart = editBox.getSelectionStart();
			int selectionEnd = editBox.getSelectionEnd();
			editBox.setText(integerText + decimal);
			try
			{	
				editBox.setSelectionStart(selectionStart);
				editBox.setSelectionEnd(selectionEnd);
				// Shifts the caret by the number of characters gained or lost, so an inserted
				// grouping separator moves it one place right. Errors from the setters are
				// ignored.
				editBox.setCaretPosition(
					savedCaret + integerText.length() - initIntegerLen);
			}
			catch (Exception e)
			{
				//NOP.
			}
		}
		return true;
	}

	/**
	 * Prepends as many characters as the text's integer part is short of the picture's, taken from
	 * the picture's leading positions, with ',' mapped to the grouping separator. For picture
	 * "9,999" and text "12", three characters "0,0" are added, giving "0,012".
	 */
	private String fillTextWithZeroes(String text){
		String digits = text;
		int textcount = (digits + decimalSeparator).indexOf(decimalSeparator);
		int picturecount = (picture + ".").indexOf('.');
		int zerosNeeded = picturecount - textcount;
		StringBuffer sb = new StringBuffer();
		while (zerosNeeded-- > 0)
			switch (picture.charAt(zerosNeeded)) {
				case ',' : sb.append(groupingSeparator); break;
				default : sb.append('0'); break;
			}
		sb = sb.reverse();
		sb.append(digits);
		return sb.toString();
	}

	/**
	 * Walks the digits and the picture's integer part right to left, adding a separator wherever
	 * the picture has ','. Digits left over once the picture is used up are dropped: "1234567"
	 * with "Z,ZZ9" gives "4,567".
	 */
	private String applyGroupingPattern(StringBuffer text, String grouping){
		StringBuffer sb = new StringBuffer();

		int groupSize = grouping.length() - 1;
		int number = text.length() - 1;

		for (int i = number; i >= 0; --i) {
			if (grouping.charAt(groupSize) == ',') {
				sb.append(groupingSeparator);
				groupSize--;
			}

			sb.append(text.charAt(i));

			if (groupSize == 0) {
				sb.setLength(sb.length() + groupSize);
				break;
			}

			groupSize--;
		}
		return sb.reverse().toString();
	}

	/**
	 * Reformats through numberFormat and puts back a minus sign that the parse/format round trip
	 * lost.
	 */
	private String getNumberString(String numberString) throws ParseException{
		String src = PrivateUtilities.trimSpaces(numberString);
		Number number = numberFormat.parse(src);
		numberString = numberFormat.format(number.doubleValue());
		if (src.indexOf('-') >= 0 && numberString.indexOf('-') < 0) {
			numberString = "-" + numberString;
		}
		return numberString;
	}

	/**
	 * Returns true to consume the key. A disabled field consumes only delete keys, and Insert
	 * toggles the insert mode.
	 */
	public boolean numberKeyPressed(char originalKeyCode, int keyCode){
		if (!editBox.isEnabled())
		{
			return UIFactory.getKeyCodes().isDelete(keyCode);
		}
		String text = editBox.getText();
		String selText = editBox.getSelectedText();
		if (UIFactory.getKeyCodes().isInsert(originalKeyCode)) {
			toggleInsertMode();
			return false;
		}
		int posSep = picture.indexOf('.');
		int nDecimalsPicture;
		if (posSep == -1)
		{
			posSep = picture.length();
			nDecimalsPicture = 0;
		}
		else
			nDecimalsPicture = picture.length() - posSep;

		if (!selText.equals("")){
			// Delete over a selection holding the decimal separator is consumed when the remaining
			// text is still wider than the integer picture.
			if (UIFactory.getKeyCodes().isDelete(originalKeyCode) && (selText.indexOf(decimalSeparator) != -1) && text.length() - selText.length() > posSep){
				return true;
			}
			if (UIFactory.getKeyCodes().isBackSpace(originalKeyCode) && (selText.indexOf(decimalSeparator) != -1) && text.length() - selText.length() > posSep){
				//Quedar parado en la "," y pasarle Delete
				int stN = editBox.getSelectionStart() + selText.indexOf(decimalSeparator) + 1;
				// Clearing the selection and placing the caret just after the separator lets the
				// recursive call take the backspace branch with no selection.
				editBox.setSelectionStart(0);
				editBox.setSelectionEnd(0);
				editBox.setCaretPosition(stN);
				return numberKeyPressed(originalKeyCode, keyCode);
			}
			return false;
		}
		else{
			if (UIFactory.getKeyCodes().isDelete(originalKeyCode)){
				int len = text.length();
				int cPos = editBox.getCaretPosition();
				// Delete on the separator is consumed when the text without it would still exceed
				// the integer width, counting grouping separators or not.
				if (cPos < len && text.charAt(cPos) == decimalSeparator && (len-1 > posSep || getCantNoGrouping(text) > getCantNoGrouping(picture.substring(0, posSep)))){
					return true;
				}
			}
			if (UIFactory.getKeyCodes().isBackSpace(originalKeyCode)){
				int cPos = editBox.getCaretPosition() - 1;
				if (cPos >= 0 && text.charAt(cPos) == decimalSeparator && (text.length() - 1 > posSep)){
					//Java incorpora un caracter ^@ y se pasa a la izq.  ej la c: 2.00 => 2.00@
					if (UIFactory.isSWT())
						return true;
					// A space is inserted after the separator with the caret after it, so the
					// backspace that follows removes the space and not the separator.
					editBox.setText(text.substring(0, cPos + 1) + " "  + text.substring(cPos + 1));
					editBox.setCaretPosition(cPos +2);
					return false;
				}
				else
					if (cPos >= 0 && text.charAt(cPos) == groupingSeparator){
							// Doubling the grouping separator, with the caret after the first
							// copy, makes the backspace remove one copy and leaves the text as it
							// was.
							editBox.setText(text.substring(0, cPos + 1)  + text.charAt(cPos) + text.substring(cPos + 1));
							editBox.setCaretPosition(cPos + 1);
							return false;
					}
			}
		}
		return false;
	}

	/**
	 * Counts the characters that are not the locale grouping separator.
	 */
	private int getCantNoGrouping(String text){
		int cant = 0;
		for (int i = 0; i < text.length(); i++)
			if (!isGroupingSeparator(text.charAt(i)))
				cant++;
		return cant;
	}

	/**
	 * Returns true to consume the typed character. A minus, a decimal separator or any other
	 * non-digit is handled here and always consumed.
	 */
	public boolean numberKeyReleased(char originalKeyCode){
		boolean autoReplaceNextDigit = false;

		if (!editBox.isEnabled())
		{
			return true;
		}
		String decimal, integer;

		if (isNumericChar(originalKeyCode)) {
			clearTextOnType(editBox);
		}

		String[] all = splitText(editBox.getText());
		integer = all[0];
		decimal = all[1];
		int savedCaret = editBox.getCaretPosition();
		int posSep = picture.indexOf('.');
		int nDecimalsPicture;
		if (posSep == -1){
			posSep = picture.length();
			nDecimalsPicture = 0;
		}
		else{
			nDecimalsPicture = picture.length() - posSep;
		}

		if (originalKeyCode == '-'){
			// A minus is prepended only when signs are allowed, the value is not already negative
			// and the integer part has room.
			if (hasSign && !integer.startsWith("-") && integer.length() < posSep){
				editBox.setText("-" + integer + decimal);
				editBox.setCaretPosition(savedCaret + 1);
			}
			watemp = "-" + integer;
			return true;
		}
		else if (isDecimalSeparatorType(originalKeyCode)){
			// The first separator in a picture with decimals is appended, with a leading 0 when
			// the integer part is empty or just "-", so typing '.' into an empty field gives "0.".
			if (decimal.equals("") && nDecimalsPicture != 0){
				if ((integer.equals("") && posSep > 0) || (integer.equals("-") && posSep > 1)){
					editBox.setText(integer + "0" + decimalSeparator);
					editBox.setCaretPosition(integer.length() + 2);
				}
				else{
					editBox.setText(integer + decimalSeparator);
					editBox.setCaretPosition(integer.length() + 1);
				}
			}
			return true;
		}
		else if (! Character.isDigit(originalKeyCode)){
			return true;
		}
		String selText = editBox.getSelectedText();
		boolean selTextHasNumbers = !selText.equals("");

		// A digit typed over a selection that contains the decimal separator is consumed.
		if ((selText.indexOf(decimalSeparator) != -1)){
			return true;
		}
		else
			autoReplaceNextDigit = ((savedCaret == editBox.getText().length()) | getInsertMode());

		// autoReplaceNextDigit is true at the end of the text or in insert mode. In that case the
		// digit passes through unless its part is already full.
		if (autoReplaceNextDigit){
			if (savedCaret <= integer.length()){
				// A full integer part with room for decimals sends the digit into the decimals:
				// picture "99.9" with text "12" and key 3 gives "12.3".
				if (integer.length() == posSep && decimal.equals("") && nDecimalsPicture !=0){
					editBox.setText(integer + decimalSeparator + originalKeyCode);
					editBox.setCaretPosition(integer.length() + 2);
					return true;
				}
				else
					if (autoReplaceNextDigit && !selTextHasNumbers && (integer.length() >= posSep))
						return true;
			}
			else
				if (autoReplaceNextDigit && !selTextHasNumbers && (decimal.length() >= nDecimalsPicture))
					return true;
		}
		else{
			if (!selTextHasNumbers){
				// In overwrite mode, a caret at the end of the integer part or on a grouping
				// separator skips one character and retries. Otherwise the digit replaces the
				// character at the caret.
				if ((savedCaret == integer.length()) || (savedCaret < integer.length() && isGroupingSeparator(integer.charAt(savedCaret)))){
					editBox.setCaretPosition(savedCaret + 1);
					return numberKeyReleased(originalKeyCode);
				}
				else{
					watemp =
						editBox.getText().substring(0, savedCaret)
							+ originalKeyCode
							+ editBox.getText().substring(savedCaret + 1);
					editBox.setText(watemp);
					editBox.setCaretPosition(savedCaret + 1);
					return true;
				}
			}
		}
		return false;
	}

	public void awtKeyPressed(IKeyEvent e) {
		// Under AWT, keys other than special keys, digits and the decimal separator are consumed,
		// and so is every key when the field is disabled. Others pass to numberKeyPressed with the
		// key code first and the key char second.
		if (UIFactory.isAWT() && (!editBox.isEnabled() ||
				!(isSpecialKey(e.getKeyCode(), e.getKeyChar()) || Character.isDigit(e.getKeyChar()) || (e.getKeyChar() == decimalSeparator))))
		{
			e.consume();
		} else  if (numberKeyPressed((char)e.getKeyCode(), e.getKeyChar()))
		{
			e.consume();
		}
	}

	public void keyTyped(IKeyEvent event)  {
		int savedCaret = editBox.getCaretPosition();
		// Every path through this method consumes the event.
		if (!editBox.isEnabled() ||
				outOfBounds(picture.length()) || savedCaret < 0 || savedCaret > picture.length())
		{
			event.consume();
		}
		else
		{
			if (UIFactory.getKeyCodes().isEnter(event.getKeyCode())) 
				event.consume();				
			
			event.consume();
			
		}
	}

	public void keyCharTyped(IKeyEvent e, char keyChar)
	{
		// Delegates typed characters to numberKeyReleased, which decides whether to consume them.
		if (numberKeyReleased(keyChar))
		{
			e.consume();
		}
	}

	public void keySpecialTyped(IKeyEvent e, int keyCode)
	{
		// Special keys are routed to numberKeyPressed only under WFC or SWT.
		if (UIFactory.isWFC() || UIFactory.isSWT())
		{
			if (numberKeyPressed((char)keyCode, keyCode) )
			{
				e.consume();
			}
		}
	}

	/**
	 * Blanks out every character other than digits, the decimal separator and an allowed minus,
	 * then trims. An empty result reads as "0", and ',' becomes '.', so a comma decimal separator
	 * is returned as a dot.
	 */
	public String getText() {
		String s = editBox.getText();
		StringBuffer sb = new StringBuffer(s);
		for (int i = 0; i < s.length(); i++) {
			if (!isNumericChar(s.charAt(i))) {
				sb.setCharAt(i, ' ');
			}
		}
		String val = PrivateUtilities.trimSpaces(sb.toString());
		if (val.length() == 0)
			return "0";
		return val.replace(',', '.');
	}

	public Date getDateValue() throws ParseException {
		throw new ParseException(
			"Can't get a Date value from numeric picture field" , 0);
	}

	public String getStringValue()	throws	ParseException{
		return getText();
	}

	private int getDecimalCount(NumberFormat nf){
		return nf.getMaximumFractionDigits();
	}

	public String getValueString(BigDecimal internal) {
		// Truncates toward zero to the format's fraction digits before the picture is applied.
		String value = DecimalUtil.unscientificString(internal.setScale(getDecimalCount(numberFormat),
				BigDecimal.ROUND_DOWN));
		return GXFormatNumber.FormatNumber(value, picture, decimalSeparator, groupingSeparator);
	}

	public String getValueString(long internal){
		// With blank-when-zero pictures, a zero value shows as empty text.
		if (blankWhenZero && (internal == 0))
			return "";
		String content = numberFormat.format(internal);
		if (fillWithZeroes)
			content = fillTextWithZeroes(content);
		return content;
	}

	public String getValueString(double internal){
		if (blankWhenZero && (internal == 0))
			return "";
		// The value is padded with '0' by the superclass and trimmed. Without zero fill, trailing
		// zeros under 'Z' positions are stripped, then a dangling separator. With '.' as separator
		// and picture "ZZ9.ZZ", "12.50" becomes "12.5" and "12.00" becomes "12".
		String content = alignAndPad(numberFormat.format(internal)).trim();
		if (fillWithZeroes)
			content = fillTextWithZeroes(content);
		else{
			if (picture.indexOf('.') != -1){
				int posPicture = picture.length()-1;
				int posValue = content.length()-1;
				while ((posValue > 0) && (picture.charAt(posPicture--) == 'Z') && (content.charAt(posValue) == '0')){
				    content = content.substring(0, posValue);
					posValue--;
				}
				if ((posValue != 0) && (content.charAt(posValue) == decimalSeparator))
					content = content.substring(0, posValue);
			}
		}
		return content;
	}

	public String getValueString(Date internal)	{
		return null;
	}

	public String getValueString(String internal)	{
		try{
			// Text that Double.valueOf cannot parse yields an empty string.
			return getValueString(Double.valueOf(internal).doubleValue());
		}catch (Exception e){
			return "";
		}
	}

	public void releasePicture()	{
		// Removes both listeners the constructor registered on the control.
		editBox.removeGXKeyListener(this);
		editBox.removeTextChangedListener(this);
	}

	private String alignAndPad(String content){
		return super.alignAndPad(content, '0').trim();
	}
}
