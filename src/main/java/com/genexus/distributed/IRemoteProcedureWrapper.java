package com.genexus.distributed;

/** One remote procedure: runs it on a serialized parameter buffer and returns the serialized output. */
public interface IRemoteProcedureWrapper
{
	/**
	 * GXCorbaRemoteProcedure.execute calls this with the client's buffer as it arrived.
	 */
	byte[] execute_r(byte[] inBuffer);
}
