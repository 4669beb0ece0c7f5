package com.genexus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Texts of the client by id, read from the messages.properties resource.
 */
public class Messages
{
	public static final String MESSAGES_FILE = "messages.properties";

	private final Properties texts = new Properties();

	public Messages()
	{
		try (InputStream in = Messages.class.getClassLoader().getResourceAsStream(MESSAGES_FILE))
		{
			// getResourceAsStream returns null rather than throwing when the resource is missing,
			// so a missing file fails here, at construction.
			if (in == null)
				throw new RuntimeException("Cannot find " + MESSAGES_FILE);
			// The file is read as UTF-8. Properties.load on a bare stream would read it as
			// ISO-8859-1.
			texts.load(new java.io.InputStreamReader(in, "UTF-8"));
		}
		catch (IOException e)
		{
			throw new RuntimeException("Cannot read " + MESSAGES_FILE + ": " + e.getMessage(), e);
		}
	}

	/** The text of the id; an id without a text is shown as it is. */
	public String getMessage(String id)
	{
		return texts.getProperty(id, id);
	}
}
