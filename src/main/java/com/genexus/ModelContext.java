package com.genexus;

import java.util.Properties;

/**
 * Context of a program: the class it runs for and the settings it reads. The last context
 * created is the current one.
 */
public class ModelContext
{
	private static ModelContext current;

	private final Class packageClass;

	public ModelContext(Class packageClass)
	{
		this.packageClass = packageClass;
		current = this;
	}

	public static synchronized ModelContext getModelContext()
	{
		if	(current == null)
			current = new ModelContext(ModelContext.class);
		return current;
	}

	public Class getPackageClass()
	{
		return packageClass;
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
