package com.genexus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class Application
{
	public static final String CONFIG_FILE = "application.cfg";

	private static Properties settings;

	/** The settings: application.cfg from the class path, overridden by a file of that name in the working directory. */
	public static synchronized Properties getSettings()
	{
		if	(settings == null)
		{
			Properties loaded = new Properties();
			try
			{
				InputStream in = Application.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
				if	(in != null)
				{
					try { loaded.load(in); } finally { in.close(); }
				}
				File local = new File(CONFIG_FILE);
				if	(local.isFile())
				{
					try (InputStream localIn = new FileInputStream(local)) { loaded.load(localIn); }
				}
			}
			catch (java.io.IOException e)
			{
				throw new RuntimeException("Cannot read " + CONFIG_FILE + ": " + e.getMessage(), e);
			}
			settings = loaded;
		}
		return settings;
	}

	public static String getProperty(String key, String defaultValue)
	{
		return getSettings().getProperty(key, defaultValue);
	}

	/** The ORB settings: every setting whose name is an ORB property (org.omg.* or com.sun.corba.*). */
	public static Properties getORBProperties()
	{
		Properties orbProps = new Properties();
		for (Enumeration e = getSettings().propertyNames(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			if	(key.startsWith("org.omg.") || key.startsWith("com.sun.corba."))
				orbProps.setProperty(key, getSettings().getProperty(key));
		}
		return orbProps;
	}
}
