/*
 * Adapts a RemoteDataStoreProviderSkel to a CORBA servant. execute, readNext and close forward
 * their arguments to the wrapped supplier and turn any GXRuntimeException into
 * GXCorbaApplicationServerException. release disconnects this servant from its ORB.
 */
package com.genexus.distributed.corba.server;

import com.genexus.GXRuntimeException;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.corba.interfaces._ICorbaDataStoreProviderImplBase;

public class CorbaDataStoreProvider extends _ICorbaDataStoreProviderImplBase
{
	/**
	 * Set once by the constructor; every data call goes through it.
	 */
	RemoteDataStoreProviderSkel supplier;

	public CorbaDataStoreProvider(RemoteDataStoreProviderSkel supplier)
	{
		this.supplier = supplier;
	}

	public byte[] execute(byte[] serializedInput) throws GXCorbaApplicationServerException
	{
		try
		{
			return supplier.execute(serializedInput);
		}
		catch (com.genexus.GXRuntimeException e)
		{
			throw new com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}

	/**
	 * serialNbr is passed on unchanged; matching it to a result is left to the supplier.
	 */
	public byte[] readNext(int serialNbr) throws GXCorbaApplicationServerException
	{
		try
		{
			return supplier.readNext(serialNbr);
		}
		catch (com.genexus.GXRuntimeException e)
		{
			throw new com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}

	public void close(int serialNbr) throws GXCorbaApplicationServerException
	{
		try
		{
			supplier.close(serialNbr);
		}
		catch (com.genexus.GXRuntimeException e)
		{	
			throw new com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}
 
	/**
	 * After disconnect the ORB no longer dispatches requests to this object, so release should
	 * come after the last readNext or close.
	 */
	public void release()
	{
		_orb().disconnect(this);
	}

}
