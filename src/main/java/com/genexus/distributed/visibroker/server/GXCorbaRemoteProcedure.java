/*
 * Wraps one remote procedure as a CORBA servant tied to a connection handle. execute runs it with
 * that handle's auto-disconnect turned off, and release deactivates the servant.
 */
package com.genexus.distributed.visibroker.server;

import com.genexus.db.ServerConnectionManager;
import com.genexus.db.UserInformation;
import com.genexus.distributed.ApplicationServerLog;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorbaPOA;

public final class GXCorbaRemoteProcedure extends IGXRemoteCorbaPOA {
		private IRemoteProcedureWrapper procedure;
		private int handle;
		public GXCorbaRemoteProcedure(IRemoteProcedureWrapper procedure, int handle)
		{
			this.procedure = procedure;		
			this.handle = handle;
		}
		public byte[] execute(byte inBuffer[])
		{
			UserInformation user = ServerConnectionManager.getInstance().getUserInformation(handle);
			// keep the connection open while the procedure runs
			boolean autodisconnect = user.getAutodisconnect();
			// The finally block restores the saved value even when execute_r throws, so an error
			// cannot leave auto-disconnect off.
			user.setAutoDisconnect(false);
			try
			{
				return procedure.execute_r(inBuffer);
			}
			finally
			{
				user.setAutoDisconnect(autodisconnect);
			}
		}
		public void release()
		{
			ApplicationServerLog.printLog("release : " + this);
			try
			{
				// Same deactivation as the data store provider: errors are printed, never thrown.
				_default_POA().deactivate_object(_object_id());
			}
			catch (Exception e)
			{
				System.err.println("Error releasing " + this + " - " + e.getMessage());
			}
		}
					
	}
