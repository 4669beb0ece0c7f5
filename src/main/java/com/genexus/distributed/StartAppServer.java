package com.genexus.distributed;

import com.genexus.Application;
import com.genexus.IApplicationServerContext;

/**
 * Starts the application server the settings name: APPSERVER_STYLE CORBA (standard API, registered in the naming
 * service) or VISIBROKER (persistent POA), for the database location APPSERVER_LOCATION. An argument overrides the style.
 */
public class StartAppServer implements IApplicationServerContext
{
	public static void main(String[] args) throws Exception
	{
		// The first argument overrides APPSERVER_STYLE, which defaults to CORBA.
		String style = args.length > 0 ? args[0] : Application.getProperty("APPSERVER_STYLE", "CORBA");
		String location = Application.getProperty("APPSERVER_LOCATION", "remotegxdb");
		IStartableApplicationServer server;
		// VISIBROKER is matched in any case. Every other style starts the standard CORBA server.
		if (style.equalsIgnoreCase("VISIBROKER"))
			server = new com.genexus.distributed.visibroker.server.CorbaApplicationServer(location, Application.getProperty("APPSERVER_NAME", "gxserver"));
		else
			server = new com.genexus.distributed.corba.server.CorbaApplicationServer(location);
		server.setContext(new StartAppServer());
		server.start();
	}

	public void stopServer()
	{
		ApplicationServerLog.printLog("Application server stopped");
		// This ends the whole VM with status 0, which also ends the blocking start().
		System.exit(0);
	}
}
