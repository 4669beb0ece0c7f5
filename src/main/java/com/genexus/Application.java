package com.genexus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Application
{
	public static final String CONFIG_FILE = "application.cfg";

	private static Properties settings;

	/** The settings: application.cfg from the class path, overridden by a file of that name in the working directory. */
	public static synchronized Properties getSettings()
	{
		// Loaded on first use only; later edits to either file are not seen.
		if (settings == null)
		{
			Properties loaded = new Properties();
			try
			{
				InputStream in = Application.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
				if (in != null)
				{
					try
					{
						loaded.load(in);
					}
					finally
					{
						in.close();
					}
				}
				File local = new File(CONFIG_FILE);
				if (local.isFile())
				{
					try (InputStream localIn = new FileInputStream(local))
					{
						// Keys read here replace those of the class path file; keys found only
						// there remain.
						loaded.load(localIn);
					}
				}
			}
			catch (java.io.IOException e)
			{
				// settings stays null after a failure, so the next call tries again.
				throw new RuntimeException("Cannot read " + CONFIG_FILE + ": " + e.getMessage(), e);
			}
			// Assigned only after both files are read, so no caller sees half the settings.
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
		// A new copy on each call; changing it does not reach the settings.
		Properties orbProps = new Properties();
		for (Enumeration e = getSettings().propertyNames(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			if (key.startsWith("org.omg.") || key.startsWith("com.sun.corba."))
				orbProps.setProperty(key, getSettings().getProperty(key));
		}
		return orbProps;
	}

	private static ClientPreferences clientPreferences;
	private static Messages clientMessages;
	private static LocalUtil clientLocalUtil;
	/** Objects to release when the application ends, in the order they were registered. */
	private static Vector cleanupList = new Vector();
	/** Programs (work panels) running in this client. */
	private static Vector programs = new Vector();

	public static synchronized ClientPreferences getClientPreferences()
	{
		if (clientPreferences == null)
			clientPreferences = new ClientPreferences(getSettings());
		return clientPreferences;
	}

	public static synchronized Messages getClientMessages()
	{
		if (clientMessages == null)
			clientMessages = new Messages();
		return clientMessages;
	}

	public static synchronized LocalUtil getClientLocalUtil()
	{
		if (clientLocalUtil == null)
			clientLocalUtil = new LocalUtil();
		return clientLocalUtil;
	}

	/** Registers an object to release when the application ends. */
	public static synchronized void addCleanup(ICleanedup object)
	{
		cleanupList.addElement(object);
	}

	/** A program of this client has started. */
	public static synchronized void addProgram(Object program)
	{
		programs.addElement(program);
	}

	/**
	 * A program has ended (a work panel after its cleanup). When it was the last one running
	 * and no MDI frame holds the client open, the application ends.
	 */
	public static void cleanup(ModelContext context, Object caller, int remoteHandle)
	{
		boolean last;
		// The lock guards only the program list; the cleanups run without it held.
		synchronized (Application.class)
		{
			// Removing a caller never added does nothing, and with no programs left the
			// application still ends.
			programs.removeElement(caller);
			last = programs.isEmpty();
		}
		// With MDI_FORMS on, the client stays up after its last program and ends only through
		// cleanupMDIClient.
		if (last && !getClientPreferences().getMDI_FORMS())
			endApplication();
	}

	/** The MDI frame was closed: the client ends. */
	public static void cleanupMDIClient()
	{
		synchronized (Application.class)
		{
			programs.removeAllElements();
		}
		endApplication();
	}

	/** Releases every registered object, the last registered first. */
	private static void endApplication()
	{
		Vector toCleanup;
		synchronized (Application.class)
		{
			// The list is swapped under the lock, so each registration runs once even if two ends
			// race, and objects registered during cleanup wait for the next end.
			toCleanup = cleanupList;
			cleanupList = new Vector();
		}
		// Reverse order: the last registered is released first.
		for (int i = toCleanup.size() - 1; i >= 0; i--)
			((ICleanedup) toCleanup.elementAt(i)).cleanup();
	}
}
