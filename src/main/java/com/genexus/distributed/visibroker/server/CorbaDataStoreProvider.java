/*
 * Exposes a RemoteDataStoreProviderSkel as a CORBA servant. execute, readNext and close forward to
 * the supplier and turn its GXRuntimeException into a GXCorbaApplicationServerException that
 * carries the message. release removes the servant from its POA.
 */
package com.genexus.distributed.visibroker.server;

import com.genexus.GXRuntimeException;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.distributed.ApplicationServerLog;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderPOA;

public class CorbaDataStoreProvider extends ICorbaDataStoreProviderPOA
	{
		/**
		 * Package-private; the constructor sets it once and nothing here replaces it.
		 */
		RemoteDataStoreProviderSkel supplier;

		public CorbaDataStoreProvider(RemoteDataStoreProviderSkel _supplier)
		{
			supplier = _supplier;
		}

		public byte[] execute(byte inBuffer[])
			throws GXCorbaApplicationServerException
		{
			try
			{
				return supplier.execute(inBuffer);
			}
			catch (GXRuntimeException e)
			{
				throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
			}
		}

		/**
		 * Passes serialNbr to the supplier unchanged; this layer performs no bounds checks.
		 */
		public byte[] readNext(int serialNbr)
			throws GXCorbaApplicationServerException
		{
			try
			{
				return supplier.readNext(serialNbr);
			}
			catch (GXRuntimeException e)
			{
				throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
			}
		}

		public void close(int serialNbr)
			throws GXCorbaApplicationServerException
		{
			try {
				supplier.close(serialNbr);
			}
			catch (GXRuntimeException e) {
				throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
			}
		}
		public void release()
		{
			ApplicationServerLog.printLog("release : " + this);
			try
			{
				// Deactivates this servant by its own object id under its default POA, after which
				// client references no longer reach it. Failures are only printed, so release
				// never throws.
				_default_POA().deactivate_object(_object_id());
			}
			catch (Exception e)
			{
				System.err.println("Error releasing " + this + " - " + e.getMessage());
			}
		}
	}
