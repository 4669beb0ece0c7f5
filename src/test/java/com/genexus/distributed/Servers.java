package com.genexus.distributed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.omg.CORBA.ORB;

import com.genexus.Application;
import com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer;

/**
 * Starts, once per test run, a TransientNameServer and both application servers on free ports of 127.0.0.1, as
 * the start class would, and a client ORB of its own that reaches them over IIOP.
 */
final class Servers
{
	static int namingPort;
	static int visibrokerPort;
	static ORB client;

	static synchronized void start() throws Exception
	{
		// Later calls return at once; synchronized so that both test classes share one set of
		// servers.
		if (client != null)
			return;
		namingPort = freePort();
		// a process of its own: the name server sets the JVM's ORB port properties for every later ORB
		Process ns = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			TransientNameServer.class.getName(), "-ORBInitialPort", String.valueOf(namingPort)).redirectErrorStream(true).start();
		// The shutdown hook ends the name server with the test JVM.
		Runtime.getRuntime().addShutdownHook(new Thread(ns::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(ns.getInputStream()));
		// The loop starts with an empty line so that the first readLine happens before the check;
		// null means the process ended before it printed Ready.
		for (String line = ""; !line.equals("Ready."); line = out.readLine())
			if (line == null)
				throw new IllegalStateException("name server ended");
		Properties settings = Application.getSettings();
		// the shipped in-memory database takes the credentials of its first connection: the shipped ones
		DriverManager.getConnection(settings.getProperty("remotegxdb.JDBC_URL"), settings.getProperty("remotegxdb.USER"), settings.getProperty("remotegxdb.PASSWORD")).close();
		settings.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(namingPort));
		// The port of the first server's persistent POA.
		settings.setProperty("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(freePort()));
		Properties props = new Properties();
		// The client ORB finds the naming service on the loopback address.
		props.setProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
		props.setProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(namingPort));
		client = ORB.init(new String[0], props);
		run(new com.genexus.distributed.corba.server.CorbaApplicationServer("remotegxdb"));
		// Retries until the first server is bound in the naming service.
		waitFor(() -> corba());
		// the settings are read by ORB.init in start(): the second server gets its port once the first is up
		visibrokerPort = freePort();
		settings.setProperty("com.sun.corba.ee.POA.ORBPersistentServerPort", String.valueOf(visibrokerPort));
		run(new com.genexus.distributed.visibroker.server.CorbaApplicationServer("remotegxdb", "test"));
		waitFor(() -> visibroker());
	}

	static com.genexus.distributed.corba.interfaces.ICorbaApplicationServerSolis corba() throws Exception
	{
		org.omg.CosNaming.NamingContext nc = org.omg.CosNaming.NamingContextHelper.narrow(client.resolve_initial_references("NameService"));
		return com.genexus.distributed.corba.interfaces.ICorbaApplicationServerSolisHelper.narrow(
			nc.resolve(new org.omg.CosNaming.NameComponent[] {new org.omg.CosNaming.NameComponent("remotegxdb/GXApplicationServerSolis", "appserver")}));
	}

	static com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis visibroker()
	{
		// A corbaloc reference with a fixed POA name and object key, so this server is reached
		// without the naming service.
		return com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolisHelper.narrow(
			client.string_to_object("corbaloc:iiop:1.2@127.0.0.1:" + visibrokerPort + "/gx_75_poa/GenexusAppServer75.test"));
	}

	static byte[] bytes(Object value)
	{
		return GXApplicationServer.serialize(value);
	}

	static Object[] values(byte[] buffer)
	{
		return (Object[]) GXApplicationServer.deserialize(buffer);
	}

	/**
	 * server.start() is blocking, so each server runs on its own daemon thread that does not keep
	 * the JVM alive.
	 */
	private static void run(IStartableApplicationServer server)
	{
		Thread t = new Thread(() -> {
			try
			{
				server.start();
			}
			catch (Exception e)
			{
				// A failed start is only printed here; waitFor then fails with the probe's
				// exception.
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void waitFor(Callable<?> probe) throws Exception
	{
		// Up to 101 attempts 200 ms apart, about 20 seconds; the last exception is rethrown.
		for (int i = 0; ; i++)
		{
			try
			{
				probe.call();
				return;
			}
			catch (Exception e)
			{
				if (i == 100)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	private static int freePort() throws Exception
	{
		// Port 0 asks the system for a free port; the socket is closed so that a server can bind
		// it.
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}
}
