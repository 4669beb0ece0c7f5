/*
 * Serves the remote calls of clients through connection handles: getNewHandle registers a
 * UserInformation with ServerConnectionManager, connect opens its JDBC connection with autocommit
 * off, and commit, rollback and the query helpers run on that connection, while disconnect or the
 * idle timer removes the handle and closes it. init must run before connect, since connect reads
 * the static URL and credentials that init stores, and init also starts the idle timer. Procedures
 * and data stores are built by reflection through a constructor that takes the handle, after the
 * handle is checked. Buffers that cross the wire go through serialize and deserialize.
 */
package com.genexus.distributed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import com.genexus.Application;
import com.genexus.GXDBException;
import com.genexus.GXRuntimeException;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.db.ServerConnectionManager;
import com.genexus.db.UserInformation;

/**
 * Application server independent of the transport: keeps the connection handles and their JDBC connections, and
 * builds the application's procedures and data stores by class name for a handle. Handles that may be disconnected
 * automatically are closed once they stay unused longer than CLIENT_TIMEOUT seconds (0: never).
 */
public class GXApplicationServer
{
	/**
	 * Set by init and shared by every instance; the last init call wins.
	 */
	private static String url;
	private static String user;
	private static String password;
	/**
	 * Created at most once, by the first init call with a positive CLIENT_TIMEOUT; later calls
	 * keep its period.
	 */
	private static Timer idleCheck;

	private final byte clientKind;

	public GXApplicationServer(byte clientKind)
	{
		this.clientKind = clientKind;
	}

	/** Reads the JDBC settings of the location: location.JDBC_DRIVER, .JDBC_URL, .USER and .PASSWORD. */
	public static synchronized void init(String location)
	{
		String driver = Application.getProperty(location + ".JDBC_DRIVER", "");
		url = Application.getProperty(location + ".JDBC_URL", "");
		user = Application.getProperty(location + ".USER", "");
		password = Application.getProperty(location + ".PASSWORD", "");
		try
		{
			if (driver.length() > 0)
				Class.forName(driver);
		}
		catch (ClassNotFoundException e)
		{
			throw new GXRuntimeException("JDBC driver not found: " + driver);
		}
		// Seconds to milliseconds: "300" gives 300000. A value that is not a number throws
		// NumberFormatException.
		final long timeout = Long.parseLong(Application.getProperty("CLIENT_TIMEOUT", "0")) * 1000;
		if (idleCheck == null && timeout > 0)
		{
			// A daemon thread, so the timer does not keep the JVM alive.
			idleCheck = new Timer("GXApplicationServer idle handles", true);
			// The check runs once every timeout, so a handle just under the limit at one run is
			// closed at the next, up to about twice the timeout after its last use.
			idleCheck.schedule(new TimerTask()
			{
				public void run()
				{
					disconnectIdle(timeout);
				}
			}, timeout, timeout);
		}
	}

	static void disconnectIdle(long timeout)
	{
		ServerConnectionManager manager = ServerConnectionManager.getInstance();
		// getHandles returns a copy, so closing handles inside the loop does not disturb the
		// iteration.
		for (Integer handle : manager.getHandles())
		{
			// Null when the handle was removed after the copy was taken, for example by
			// disconnect.
			UserInformation info = manager.getUserInformation(handle.intValue());
			if (info != null && info.getAutodisconnect() && System.currentTimeMillis() - info.getLastAccess() > timeout)
			{
				ApplicationServerLog.printLog("idle handle " + handle + " disconnected");
				closeHandle(handle.intValue());
			}
		}
	}

	public IRemoteProcedureWrapper getRemoteProcedure(String javaClass, int handle) throws Exception
	{
		// Fails with GXRuntimeException for an unknown handle before any class is loaded, and
		// marks the handle as used.
		getUser(handle);
		// The class must have a public constructor taking the int handle.
		return (IRemoteProcedureWrapper) Class.forName(javaClass).getConstructor(int.class).newInstance(handle);
	}

	public RemoteDataStoreProviderSkel getDataStoreProvider(String javaClass, int handle) throws Exception
	{
		getUser(handle);
		return (RemoteDataStoreProviderSkel) Class.forName(javaClass).getConstructor(int.class).newInstance(handle);
	}

	public int getNewHandle(String connId, int clientKind, String extra, boolean autodisconnect)
	{
		int handle = ServerConnectionManager.getInstance().addUserInformation(new UserInformation(connId, autodisconnect));
		ApplicationServerLog.printLog("new handle " + handle + " for " + connId + " (client kind " + clientKind + ", server kind " + this.clientKind + ")");
		return handle;
	}

	public void connect(int handle, String user, String password, String extra) throws GXDBException
	{
		try
		{
			UserInformation info = getUser(handle);
			// The new connection is opened before the old one is closed, so a failed open leaves
			// any earlier connection in place.
			Connection connection = DriverManager.getConnection(url, user, password);
			// With autocommit off, each transaction ends only through this server's commit or
			// rollback.
			connection.setAutoCommit(false);
			closeConnection(info);
			info.setConnection(connection);
		}
		catch (SQLException | GXRuntimeException e)
		{
			// An unknown handle also ends here, reported as a GXDBException.
			throw new GXDBException(e.getMessage());
		}
	}

	public void connect(int handle, String extra) throws GXDBException
	{
		// Uses the credentials that init read for the location.
		connect(handle, user, password, extra);
	}

	public void disconnect(int handle)
	{
		closeHandle(handle);
	}

	private static void closeHandle(int handle)
	{
		// The handle leaves the registry before its connection is closed, so later calls with it
		// fail as unknown. An unknown handle is ignored.
		UserInformation info = ServerConnectionManager.getInstance().removeUserInformation(handle);
		if (info != null)
			closeConnection(info);
	}

	private static void closeConnection(UserInformation info)
	{
		try
		{
			if (info.getConnection() != null)
				info.getConnection().close();
		}
		catch (SQLException e)
		{
			// A failed close is only logged, and the connection is cleared either way.
			ApplicationServerLog.printLog("close of " + info.getConnId() + ": " + e.getMessage());
		}
		info.setConnection(null);
	}

	public void commit(int handle, String extra) throws GXDBException
	{
		try
		{
			getConnection(handle).commit();
		}
		catch (SQLException e)
		{
			throw new GXDBException(e.getMessage());
		}
	}

	public void rollback(int handle, String extra) throws GXDBException
	{
		try
		{
			getConnection(handle).rollback();
		}
		catch (SQLException e)
		{
			throw new GXDBException(e.getMessage());
		}
	}

	public void keepAlive(int handle)
	{
		// Only refreshes the handle's last access, which keeps the idle timer from closing it;
		// fails for an unknown handle.
		getUser(handle);
	}

	/** The user name the database reports for the handle's connection. */
	public String getDBUser(int handle, String extra) throws GXDBException
	{
		try
		{
			return getConnection(handle).getMetaData().getUserName();
		}
		catch (SQLException e)
		{
			throw new GXDBException(e.getMessage());
		}
	}

	/** The database server's current time, in milliseconds. */
	public long getServerDateTime(int handle, String extra) throws GXDBException
	{
		try (Statement stmt = getConnection(handle).createStatement(); ResultSet rs = stmt.executeQuery("SELECT CURRENT_TIMESTAMP"))
		{
			rs.next();
			return rs.getTimestamp(1).getTime();
		}
		catch (SQLException e)
		{
			throw new GXDBException(e.getMessage());
		}
	}

	public void setLocaleInfo(int handle, byte[] localeInfo)
	{
		getUser(handle).setLocaleInfo(localeInfo);
	}

	public void setProperties(int handle, byte[] properties)
	{
		getUser(handle).setProperties((Properties) deserialize(properties));
	}

	public byte[] getProperties(int handle)
	{
		return serialize(getUser(handle).getProperties());
	}

	/** The value of one of the handle's properties; empty when it is not set. */
	public String getProperty(int handle, String name)
	{
		return getUser(handle).getProperties().getProperty(name, "");
	}

	private UserInformation getUser(int handle)
	{
		return ServerConnectionManager.getInstance().getUser(handle);
	}

	/**
	 * Turns the failure for an unknown or unconnected handle into the checked GXDBException that
	 * the public methods declare.
	 */
	private Connection getConnection(int handle) throws GXDBException
	{
		try
		{
			return ServerConnectionManager.getInstance().getConnection(handle);
		}
		catch (GXRuntimeException e)
		{
			throw new GXDBException(e.getMessage());
		}
	}

	/** Java serialization of a value, the form of the buffers that go over the wire. */
	public static byte[] serialize(Object value)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing flushes the object stream, which must happen before the bytes are taken.
			out.close();
			return bytes.toByteArray();
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
	}

	public static Object deserialize(byte[] buffer)
	{
		try
		{
			return new ObjectInputStream(new ByteArrayInputStream(buffer)).readObject();
		}
		catch (IOException | ClassNotFoundException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
	}
}
