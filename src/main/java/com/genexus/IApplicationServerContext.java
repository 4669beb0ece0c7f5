package com.genexus;

/** Host of a startable application server: the server asks it to end. */
public interface IApplicationServerContext
{
	void stopServer();
}
