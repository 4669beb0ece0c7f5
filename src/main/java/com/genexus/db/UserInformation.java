/*
 * Holds the state of one handle that ServerConnectionManager registers and GXApplicationServer
 * reads: the client's connection id, whether idle disconnection applies, the last access time, the
 * JDBC connection, and the handle's properties and locale bytes. touch, called by
 * ServerConnectionManager.getUser, refreshes lastAccess, which the idle check compares with the
 * timeout.
 */
package com.genexus.db;

import java.sql.Connection;
import java.util.Properties;

/** State of one connection handle of the application server. */
public class UserInformation
{
	private final String connId;
	private boolean autodisconnect;
	/**
	 * Set at creation, so a handle that is never used counts as idle from the moment it is
	 * registered.
	 */
	private long lastAccess = System.currentTimeMillis();
	private Connection connection;
	private Properties properties = new Properties();
	private byte[] localeInfo;

	public UserInformation(String connId, boolean autodisconnect)
	{
		this.connId = connId;
		this.autodisconnect = autodisconnect;
	}

	public String getConnId()
	{
		return connId;
	}

	/** Whether the server may close this handle once it stays unused past the client timeout. */
	public boolean getAutodisconnect()
	{
		return autodisconnect;
	}

	public void setAutoDisconnect(boolean autodisconnect)
	{
		this.autodisconnect = autodisconnect;
	}

	public long getLastAccess()
	{
		return lastAccess;
	}

	public void touch()
	{
		lastAccess = System.currentTimeMillis();
	}

	public Connection getConnection()
	{
		return connection;
	}

	public void setConnection(Connection connection)
	{
		this.connection = connection;
	}

	public Properties getProperties()
	{
		return properties;
	}

	public void setProperties(Properties properties)
	{
		this.properties = properties;
	}

	public void setLocaleInfo(byte[] localeInfo)
	{
		this.localeInfo = localeInfo;
	}
}
