/*
 * Lets shared code classify raw key codes without knowing the toolkit's constants.
 * UIFactory.getKeyCodes returns the SWT implementation and throws IllegalStateException under any
 * other UI setting.
 */
package com.genexus.uifactory;

/**
 * Key code tests of the active toolkit.
 */
public interface IKeyCodes
{
	boolean isDown(int keyCode);
	boolean isUp(int keyCode);
	boolean isPageDown(int keyCode);
	boolean isPageUp(int keyCode);
	boolean isLeft(int keyCode);
	boolean isRight(int keyCode);
	boolean isBackSpace(int keyCode);
	boolean isDelete(int keyCode);
	boolean isEnter(int keyCode);
	boolean isTab(int keyCode);
	boolean isEscape(int keyCode);
	boolean isInsert(int keyCode);
	boolean isSpecialKey(int keyCode);
}
