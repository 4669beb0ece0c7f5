/*
 * Exposes a GXApplicationServer over CORBA. start builds the server, connects this servant to an
 * ORB, binds it in the Naming Service under the location name, and then blocks the calling thread.
 * Calls for connections, transactions, properties and locale are forwarded to the wrapped
 * appServer with the same jdbcConnection argument. GXDBException and general failures are rethrown
 * as GXCorbaApplicationServerException carrying the message. Remote procedures and data store
 * providers are wrapped in CORBA servants; remote procedures are connected through _orb(), so
 * start must have connected this object first.
 */
package com.genexus.distributed.corba.server;

import com.genexus.Application;
import com.genexus.GXDBException;
import com.genexus.IApplicationServerContext;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.IStartableApplicationServer;
import com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.corba.interfaces.ICorbaDataStoreProvider;
import com.genexus.distributed.corba.interfaces.IGXRemoteCorba;
import com.genexus.distributed.corba.interfaces._ICorbaApplicationServerSolisImplBase;

public class CorbaApplicationServer extends _ICorbaApplicationServerSolisImplBase
						implements IStartableApplicationServer
{
	/**
	 * Built by the no-argument constructor or by start. With the location constructor it stays
	 * null until start runs, so every delegating method depends on start having been called.
	 */
	private GXApplicationServer appServer;
	/**
	 * Passed to GXApplicationServer.init and used as the prefix of the Naming Service id; for
	 * example, "remotegxdb" is bound as "remotegxdb/GXApplicationServerSolis".
	 */
	private String location;
	/**
	 * Read only by stop, so setContext must be called before stop.
	 */
	private IApplicationServerContext context;

	public CorbaApplicationServer()
	{
		location = "remotegxdb";
		appServer = new GXApplicationServer((byte) 2);
		GXApplicationServer.init(location);
	}
	
	public CorbaApplicationServer(String location)
	{
		this.location = location;
	}
	
	public void setContext(IApplicationServerContext context)
	{
		this.context = context;
	}
   
	public void stop()
	{
		context.stopServer();
	}
	
	public void start() throws Exception
	{
		// start replaces any instance the no-argument constructor made, so after start appServer
		// is the one initialized with the current location.
		appServer = new GXApplicationServer((byte) 2);
		GXApplicationServer.init(location);
 		    
		// create and initialize the ORB
		System.err.println("CORBA: Initializing ORB...");
		// With null args, only Application.getORBProperties configures the ORB.
		org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init((String [])null,Application.getORBProperties());
		
		// Connect the Remote object to the ORB
		System.err.println("CORBA: Connecting solver to ORB...");
		// Connecting here is also what gives _orb() its value for later getRemoteProcedure calls.
		orb.connect(this);
		// --- Get a refernce to the Naming Service 
		System.err.println("CORBA: Getting reference to Naming Service...");
		org.omg.CORBA.Object objRef = null;
		try
		{
			objRef = orb.resolve_initial_references("NameService");
		}
		catch (org.omg.CORBA.ORBPackage.InvalidName e)
		{
			System.err.println("Exception InvalidName");
			// This exception will only be thrown here if the Object name
			// e.g. "NameService" is invalid -- not if it is not found
			throw e;
		}
		System.err.println("CORBA: Got reference to Naming Service.");
		org.omg.CosNaming.NamingContextOperations nc =
	  	org.omg.CosNaming.NamingContextHelper.narrow(objRef);
  		 
		// Register with the Naming Service, replacing any existing binding
		System.err.println("CORBA: Registering Server with Naming Service... :" + location +"/GXApplicationServerSolis");
		// The id is location plus a fixed suffix and the kind is "appserver"; clients must resolve
		// the same id and kind pair.
		org.omg.CosNaming.NameComponent nc1 =
     		new org.omg.CosNaming.NameComponent(location + "/GXApplicationServerSolis","appserver");
  
		org.omg.CosNaming.NameComponent path[] = {nc1};
		try
		{
			// rebind, unlike bind, overwrites an existing binding, so restarting with the same
			// location does not fail with AlreadyBound.
			nc.rebind(path,this);
		}
		catch(Exception n) 
		{
			System.err.println("Exception notFound ");
 			throw n;
		}
		
		System.err.println("CORBA: Application Server Ready!");
		// Block this thread indefinitely so the server keeps running
		try
		{
			// Nothing ever notifies tmp, so start returns only if the wait is interrupted or
			// throws; that exception is swallowed and start then returns normally.
			Object tmp = new Object();   
			synchronized (tmp)
			{
				tmp.wait();
			}
		}
		catch (Exception e)
		{
		}
   	
	}
	
	
	public IGXRemoteCorba getRemoteProcedure(String javaClass, int jdbcConnection) throws GXCorbaApplicationServerException
	{
		try
		{
			// Each call makes a new servant and connects it to the ORB this server was connected
			// to in start. Any failure, including one from appServer, is reported with the class
			// name and the message.
			GXCorbaRemoteProcedure remotePrc = new GXCorbaRemoteProcedure(appServer.getRemoteProcedure(javaClass, jdbcConnection));
			// conect with orb
			_orb().connect(remotePrc);
			return remotePrc;
		}
		catch (Exception e)
		{
			throw new GXCorbaApplicationServerException("Error creating remote object " + javaClass + "\n" + e.getMessage());
		}
	
	}
	    
	public ICorbaDataStoreProvider getDataStoreProvider(String javaClass, int jdbcConnection) throws GXCorbaApplicationServerException
	{
		try
		{
			// Wraps the skeleton returned by appServer; failures are reported the same way as in
			// getRemoteProcedure.
			return new CorbaDataStoreProvider(appServer.getDataStoreProvider(javaClass, jdbcConnection));
		}
		catch (Exception e)
		{
			throw new GXCorbaApplicationServerException("Error creating remote object " + javaClass + "\n" + e.getMessage());
		}
	}
	 
	public int getNewHandle(String ConnID, boolean reuseConn)
	{
		return appServer.getNewHandle(ConnID, 2,"",reuseConn);
	}
	
	public void connect(int jdbcConnection, String username, String password, String oracledict) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.connect(jdbcConnection, username, password, oracledict);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("connect()" + "\n" + e.getMessage());
		}
		
	}
  
	/**
	 * Same as connect but without credentials, using the appServer overload that takes only the
	 * handle and oracledict; its error text is also labeled connect().
	 */
	public void connect2(int jdbcConnection, String oracledict) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.connect(jdbcConnection, oracledict);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("connect()" + "\n" + e.getMessage());
		}
	}
  
	public void disconnect(int jdbcConnection)
	{
		appServer.disconnect(jdbcConnection);
	}
  
	public void commit(int jdbcConnection, String cwd) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.commit(jdbcConnection, cwd);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("commit()" + "\n" + e.getMessage());
		}
	}
  
	public void rollback(int jdbcConnection, String cwd) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.rollback(jdbcConnection, cwd);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("rollback()" + "\n" + e.getMessage());
		}
	}
  
	public void keepAlive(int jdbcConnection)
	{
		appServer.keepAlive(jdbcConnection);
	}
  
	public String getDBUser(int jdbcConnection, String cwd) throws GXCorbaApplicationServerException
	{
		try
		{
			return appServer.getDBUser(jdbcConnection,cwd);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("getDBUser()" + e.getMessage());
		}	
	}
	
	public long getServerDateTime(int jdbcConnection, String cwd) throws GXCorbaApplicationServerException
	{
		try
		{
			return appServer.getServerDateTime(jdbcConnection, cwd);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("getServerDateTime()" + e.getMessage());
		}
	}
  
	/**
	 * The byte arrays are handed to appServer as they are; this class does not deserialize them.
	 */
	public void setLocaleInfo(int jdbcConnection, byte[] serializedLocaleInfo)
	{
		appServer.setLocaleInfo(jdbcConnection, serializedLocaleInfo);
	}	
  
	public void setProperties(int jdbcConnection, byte[] serializedProp)
	{
		appServer.setProperties(jdbcConnection, serializedProp);
	}

	public byte[] getProperties(int jdbcConnection)
	{
		return appServer.getProperties(jdbcConnection);
	}
 
	/**
	 * Takes a handle rather than a jdbcConnection but forwards it to appServer in the same way.
	 */
	public String getProperty(int handle, String name)
	{
		return appServer.getProperty(handle, name);
	}

}
