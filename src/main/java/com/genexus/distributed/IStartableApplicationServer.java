package com.genexus.distributed;

import com.genexus.IApplicationServerContext;

/** Application server that a host starts; start() blocks for the server's lifetime. */
public interface IStartableApplicationServer
{
	void start() throws Exception;
	void stop();
	/**
	 * StartAppServer calls setContext before start.
	 */
	void setContext(IApplicationServerContext context);
}
