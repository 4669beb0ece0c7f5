package com.genexus.db;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.genexus.GXRuntimeException;

/** Registry of the application server's open connection handles. */
public class ServerConnectionManager
{
	private static final ServerConnectionManager instance = new ServerConnectionManager();

	private final Hashtable<Integer, UserInformation> users = new Hashtable<Integer, UserInformation>();
	private int lastHandle;

	public static ServerConnectionManager getInstance()
	{
		return instance;
	}

	/** Registers the user under a new handle and returns the handle. */
	public synchronized int addUserInformation(UserInformation user)
	{
		// Handles count up from 1 and are never given out twice in a run. A removed handle stays
		// unknown.
		users.put(++lastHandle, user);
		return lastHandle;
	}

	/** The handle's state, or null when the handle is not registered. */
	public UserInformation getUserInformation(int handle)
	{
		// Hashtable synchronizes each call on itself, so get and remove do not take the manager's
		// lock.
		return users.get(handle);
	}

	public UserInformation removeUserInformation(int handle)
	{
		return users.remove(handle);
	}

	public synchronized List<Integer> getHandles()
	{
		// This is a copy, so handles can be removed while a caller iterates it.
		return new ArrayList<Integer>(users.keySet());
	}

	/** The handle's state, marked as used now; fails for an unknown handle. */
	public UserInformation getUser(int handle)
	{
		UserInformation user = getUserInformation(handle);
		if (user == null)
			throw new GXRuntimeException("Unknown handle " + handle);
		// Every lookup through getUser counts as use and restarts the idle clock that
		// disconnectIdle checks.
		user.touch();
		return user;
	}

	/** The open JDBC connection of the handle; fails for an unknown or unconnected handle. */
	public Connection getConnection(int handle)
	{
		UserInformation user = getUser(handle);
		// A registered handle has no connection until connect succeeds, or after it has been
		// closed.
		if (user.getConnection() == null)
			throw new GXRuntimeException("Handle " + handle + " is not connected");
		return user.getConnection();
	}
}
