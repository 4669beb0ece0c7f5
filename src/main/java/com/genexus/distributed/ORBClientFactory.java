package com.genexus.distributed;

import com.genexus.Application;

import org.omg.CORBA.ORB;

/**
 * The ORB of the client, set up from the ORB settings.
 */
public class ORBClientFactory
{
	private static String orbName;

	/** Name of the ORB implementation that the settings select. */
	public static synchronized String getORBName()
	{
		// An ORB is made only to learn its class name, then destroyed. The name is kept for later
		// calls.
		if (orbName == null)
		{
			ORB orb = ORB.init(new String[0], Application.getORBProperties());
			orbName = orb.getClass().getName();
			orb.destroy();
		}
		return orbName;
	}
}
