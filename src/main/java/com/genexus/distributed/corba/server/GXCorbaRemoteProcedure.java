package com.genexus.distributed.corba.server;

import com.genexus.distributed.ApplicationServerLog;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.corba.interfaces._IGXRemoteCorbaImplBase;

/** Remote procedure object of the standard-API server: attached to the ORB with connect, detached by release. */
public final class GXCorbaRemoteProcedure extends _IGXRemoteCorbaImplBase
{
	private IRemoteProcedureWrapper procedure;

	public GXCorbaRemoteProcedure(IRemoteProcedureWrapper procedure)
	{
		this.procedure = procedure;
	}

	public byte[] execute(byte[] inBuffer)
	{
		// The buffer goes to the wrapped procedure as received, and its result comes back
		// unchanged.
		return procedure.execute_r(inBuffer);
	}

	public void release()
	{
		ApplicationServerLog.printLog("release : " + this);
		// This detaches the object from its ORB, so no further requests reach it.
		_orb().disconnect(this);
	}
}
