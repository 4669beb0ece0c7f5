package com.genexus;

import java.util.Properties;

/**
 * Context of a program (made for the class it runs for): the settings it reads. The last context
 * created is the current one.
 */
public class ModelContext
{
	private static ModelContext current;

	public ModelContext(Class packageClass)
	{
		// Every new context replaces the current one, so the latest one built is current, whatever
		// class it was made for.
		current = this;
	}

	public static synchronized ModelContext getModelContext()
	{
		// When no context has been made yet, a default one is made and becomes current.
		if (current == null)
			current = new ModelContext(ModelContext.class);
		return current;
	}

	/** The settings, read with getProperty(name, default). */
	public Properties getPreferences()
	{
		return Application.getSettings();
	}

	public ClientPreferences getClientPreferences()
	{
		return Application.getClientPreferences();
	}
}
