/*
 * Masking control with an echo character and a password flag that is set as an int and read back
 * as a byte.
 */
package com.genexus.uifactory;

public interface IPasswordField
{
	void setEchoChar(char c);
	void setIsPassword(int isPassword);
	byte getIsPassword();
}
