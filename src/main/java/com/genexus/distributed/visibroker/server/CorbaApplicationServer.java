/*
 * Serves the application server over a CORBA ORB. start() builds the underlying
 * GXApplicationServer, registers this servant under a persistent child POA that binds by instance,
 * and then blocks in the ORB loop. Once it is running, each remote call is forwarded to appServer
 * by handle. A GXDBException, or any failure while building a remote object, is rethrown as
 * GXCorbaApplicationServerException. Remote procedures and data store providers are returned as
 * new servants activated on the default POA, so each request gets its own object.
 */
package com.genexus.distributed.visibroker.server;

import com.genexus.Application;
import com.genexus.GXDBException;
import com.genexus.IApplicationServerContext;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.IStartableApplicationServer;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolisPOA;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderHelper;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorbaHelper;
import com.inprise.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.inprise.vbroker.PortableServerExt.BindSupportPolicyValueHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAOperations;

public class CorbaApplicationServer extends ICorbaApplicationServerSolisPOA implements IStartableApplicationServer {	
		/**
		 * Backend that the remote calls delegate to; the no-argument constructor sets it, and
		 * start() replaces it.
		 */
		private GXApplicationServer appServer;
		private String location;
		private String name;
		/**
		 * Set through setContext and used only by stop(), so setContext must be called before
		 * stop().
		 */
		private IApplicationServerContext context;

		public CorbaApplicationServer()
		{
			location = "remotegxdb";
	
			// Builds and initializes the backend at once, unlike the two-argument constructor,
			// which leaves that to start().
			appServer = new GXApplicationServer((byte)2);
			GXApplicationServer.init(location);
		}

		public CorbaApplicationServer(String location, String name)
		{
			// Stores only the settings; appServer stays null until start() runs, so the delegating
			// methods need start() first.
			this.location = location;
			this.name = name;
		}

		public void setContext(IApplicationServerContext context) { this.context = context; }

		public void stop() { context.stopServer(); }

		public void start()
			throws Exception
		{
			appServer = new GXApplicationServer((byte)2);
			GXApplicationServer.init(location);
	
			System.err.println("VISIBROKER: Initializing ORB...");

			// The argument array is empty, so all ORB configuration comes from the application's
			// ORB properties.
			ORB orb = ORB.init(new String[]{}, Application.getORBProperties());

			POAOperations poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			Any any = orb.create_any();
			BindSupportPolicyValueHelper.insert(any, BindSupportPolicyValue.BY_INSTANCE);
			// VisiBroker bind support policy type
			Policy bi_policy = orb.create_policy(1447645953, any);
			// Under the persistent lifespan, references handed to clients stay valid across server
			// restarts, as long as the POA name and object id are the same.
			Policy policies[] = new Policy[2];
			policies[0] = poa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);
			policies[1] = bi_policy;
			// The child POA shares the root POA's manager, so activating that manager below also
			// starts dispatching for this POA.
			POAOperations bi_poa = poa.create_POA("gx_75_poa", poa.the_POAManager(), policies);
	
			System.err.println("VISIBROKER: Activating GenexusAppServer75." + name + " ...");
		
			// The object id is the fixed prefix plus name, turned into bytes with the platform
			// default charset, so name decides which id clients must ask for.
			bi_poa.activate_object_with_id(("GenexusAppServer75." + name).getBytes(), this);
	
			poa.the_POAManager().activate();
			System.err.println("VISIBROKER: Application Server Ready!");
		

			// Blocks the calling thread until the ORB shuts down, so start() does not return while
			// the server is serving.
			orb.run();
		}

		public IGXRemoteCorba getRemoteProcedure(String javaClass, int handle)
			throws GXCorbaApplicationServerException
		{
			try
			{
				// Looks up the procedure for this handle and wraps it in a new servant. It
				// implicitly activates the servant on the default POA and narrows the resulting
				// reference. The client then calls execute and release on that object.
				return IGXRemoteCorbaHelper.narrow(_default_POA()
					.servant_to_reference(new GXCorbaRemoteProcedure(appServer.getRemoteProcedure(javaClass, handle), handle)) );
			}
			catch (Exception e)
			{
				throw new GXCorbaApplicationServerException("Error creating remote object " + javaClass + "\n" + e.getMessage());
			}
		}

		public byte[] getRemoteProcedureExecute(String javaClass, int handle, byte inBuffer[])
			throws GXCorbaApplicationServerException
		{
			try
			{
				// Same lookup as getRemoteProcedure, but it runs the procedure at once and returns
				// its output buffer, so no servant is activated and nothing needs releasing.
				return new GXCorbaRemoteProcedure(appServer.getRemoteProcedure(javaClass, handle), handle).execute(inBuffer);
			}
			catch (Exception e)
			{
				throw new GXCorbaApplicationServerException("Error creating remote object " + javaClass + "\n" + e.getMessage());
			}
		}

		/**
		 * Every failure, whether in lookup or activation, becomes one exception that names the
		 * class.
		 */
		public ICorbaDataStoreProvider getDataStoreProvider(String javaClass, int handle)
			throws GXCorbaApplicationServerException
		{
			try
			{
				return ICorbaDataStoreProviderHelper.narrow(_default_POA()
					.servant_to_reference(new CorbaDataStoreProvider(appServer.getDataStoreProvider(javaClass, handle))) );
			}
			catch (Exception e)
			{
				throw new GXCorbaApplicationServerException("Error creating remote object " + javaClass + "\n" + e.getMessage());
			}
		}

		public int getNewHandle(String connId, boolean autodisconnect)
		{		
			System.gc();
			// The handle returned here is the key that every other method takes as remoteHandle.
			return appServer.getNewHandle(connId, 2, "", autodisconnect);
		}

		public void connect(int remoteHandle, String user, String password, String extra)
			throws GXCorbaApplicationServerException
		{			
			// Only GXDBException is translated here; other exceptions from the backend propagate
			// to the ORB unchanged.
			try {
				appServer.connect(remoteHandle, user, password, extra);
			}catch (GXDBException dge){
				throw new GXCorbaApplicationServerException("connect()\n" + dge.getMessage());
			}
		}	
		public void connect2(int remoteHandle, String extra)
			throws GXCorbaApplicationServerException
		{
			try {
				// Same as connect but without credentials, passing only the extra string.
				appServer.connect(remoteHandle, extra);
			}catch (GXDBException dge){
				throw new GXCorbaApplicationServerException("connect()\n" + dge.getMessage());	
			}
		}

		public void disconnect(int remoteHandle)
		{
			appServer.disconnect(remoteHandle);
		}

		public void commit(int remoteHandle, String extra) throws GXCorbaApplicationServerException
		{
			try {
				appServer.commit(remoteHandle, extra);
			}catch (GXDBException dge){
				throw new GXCorbaApplicationServerException("commit()\n" + dge.getMessage());
			}
		}

		public void rollback(int remoteHandle, String extra)throws GXCorbaApplicationServerException
		{
			try{
				appServer.rollback(remoteHandle, extra);
			}catch (GXDBException dge){
				throw new GXCorbaApplicationServerException("rollback()\n" + dge.getMessage());
			}
		}

		public void keepAlive(int remoteHandle)
		{
			appServer.keepAlive(remoteHandle);
		}

		public String getDBUser(int remoteHandle, String extra) throws GXCorbaApplicationServerException
		{
			try
			{
				return appServer.getDBUser(remoteHandle, extra);
			}
			catch (GXDBException e)
			{
				// Unlike connect, commit and rollback, this message has no newline between the
				// method name and the backend's message.
				throw new GXCorbaApplicationServerException("getDBUser()" + e.getMessage());
			}
		}

		public long getServerDateTime(int remoteHandle, String extra) throws GXCorbaApplicationServerException
		{
			try{
				return appServer.getServerDateTime(remoteHandle, extra);
			}catch (GXDBException dge){
				throw new GXCorbaApplicationServerException("getServerDateTime()" + dge.getMessage());
			}
		}
		
		public void setLocaleInfo(int remoteHandle, byte[] localeInfo){ 	
			// Locale and property buffers go to the backend as raw bytes; this layer does not
			// inspect them.
			appServer.setLocaleInfo( remoteHandle, localeInfo);	
		}
		
		public void setProperties(int remoteHandle, byte[] properties){      
		    appServer.setProperties(remoteHandle,properties);
		}
		
		public byte[] getProperties(int remoteHandle){
		    return appServer.getProperties(remoteHandle);
		}
		
		public String getProperty(int remoteHandle, String name){
		    return appServer.getProperty(remoteHandle, name);
		}
		
		
	}
