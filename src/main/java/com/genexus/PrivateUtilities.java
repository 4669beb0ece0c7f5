package com.genexus;

import java.lang.reflect.Field;

public class PrivateUtilities
{
	/** Prints the stack of the caller to the error output. */
	public static void printTrace()
	{
		// The throwable is never thrown. It only captures the stack at this point.
		new Throwable("Stack trace").printStackTrace();
	}

	/** Drops every blank: the mask "  /  /    " gives "//". */
	public static String trimSpaces(String text)
	{
		// Only the space character goes; tabs and other whitespace stay.
		return text.replace(" ", "");
	}

	/** Drops the mnemonic marker: "&About" gives "About"; "&&" stands for a plain "&". */
	public static String removeMnemonicKey(String text)
	{
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '&')
			{
				// A doubled marker gives one '&' and skips its pair, so "A&&B" gives "A&B". A lone
				// '&', even a trailing one, is dropped.
				if (i + 1 < text.length() && text.charAt(i + 1) == '&')
				{
					out.append('&');
					i++;
				}
			}
			else
				out.append(c);
		}
		return out.toString();
	}

	/** Sets a field of the object, private ones and those of its superclasses too. */
	public static void setFieldValue(Object target, String fieldName, Object value)
	{
		// The search walks up from the runtime class, so a field in a subclass hides one of the
		// same name higher up.
		for (Class c = target.getClass(); c != null; c = c.getSuperclass())
		{
			// A class without the field passes the search on to its superclass.
			try
			{
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(target, value);
				return;
			}
			catch (NoSuchFieldException e)
			{
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException("Cannot set " + fieldName + ": " + e.getMessage(), e);
			}
		}
		throw new RuntimeException("No field " + fieldName + " in " + target.getClass().getName());
	}
}
