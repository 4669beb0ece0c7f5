/*
 * Drives the VisiBroker-style server through the stub Servers builds from a corbaloc reference,
 * sharing its server and in-memory database with the CORBA tests; each test uses its own customer
 * ids and rolls back what it adds. Besides the exported procedure, this server can create and run
 * a procedure in a single call, getRemoteProcedureExecute.
 */
package com.genexus.distributed;

import static com.genexus.distributed.Servers.bytes;
import static com.genexus.distributed.Servers.values;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.UNKNOWN;

import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba;

/** The VisiBroker-style server on its persistent POA, reached by a client ORB through its object reference. */
class VisibrokerApplicationServerTest
{
	static ICorbaApplicationServerSolis server;

	@BeforeAll
	static void start() throws Exception
	{
		Servers.start();
		server = Servers.visibroker();
	}

	@Test
	void procedureRunsWithinTheCallAndDataStoreReadsItsRow() throws Exception
	{
		int handle = server.getNewHandle("vb", true);
		server.connect(handle, "gx", "gxpass", "");
		assertEquals("GX", server.getDBUser(handle, ""));
		// The procedure is created and run in one call with id 300 and name Vera; its first output
		// only has to be at least 1.
		Object[] out = values(server.getRemoteProcedureExecute("example.AddCustomer", handle, bytes(new Object[] {300, "Vera"})));
		assertTrue((Integer) out[0] >= 1);
		ICorbaDataStoreProvider ds = server.getDataStoreProvider("example.CustomerDataStore", handle);
		// The one row for key 300 comes back in the first block, so readNext then returns nothing.
		Object[] rows = values(ds.execute(bytes(new Object[] {0, new Object[] {300}})));
		assertEquals(1, rows.length);
		assertArrayEquals(new Object[] {300, "Vera"}, (Object[]) rows[0]);
		assertEquals(0, values(ds.readNext(0)).length);
		ds.close(0);
		ds.release();
		assertThrows(OBJECT_NOT_EXIST.class, () -> ds.readNext(0));
		// The rollback removes row 300 before the handle is disconnected.
		server.rollback(handle, "");
		server.disconnect(handle);
	}

	@Test
	void exportedProcedureRunsUntilReleased() throws Exception
	{
		int handle = server.getNewHandle("vbproc", true);
		server.connect2(handle, "");
		IGXRemoteCorba proc = server.getRemoteProcedure("example.AddCustomer", handle);
		assertTrue((Integer) values(proc.execute(bytes(new Object[] {301, "Vito"})))[0] >= 1);
		// the procedure keeps the handle open only while it runs, whether it ends well or fails
		assertThrows(UNKNOWN.class, () -> proc.execute(bytes(new Object[0])));
		// After the failed run the handle still has its autodisconnect flag set, as it was opened
		// with true.
		assertTrue(com.genexus.db.ServerConnectionManager.getInstance().getUserInformation(handle).getAutodisconnect());
		proc.release();
		assertThrows(OBJECT_NOT_EXIST.class, () -> proc.execute(bytes(new Object[] {302, "Vic"})));
		// The rollback discards row 301 added in this test.
		server.rollback(handle, "");
	}

	@Test
	void unknownClassOrHandleIsAServerException() throws Exception
	{
		int handle = server.getNewHandle("vberr", false);
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class,
			() -> server.getRemoteProcedureExecute("example.Missing", handle, bytes(new Object[0])));
		assertEquals("Error creating remote object example.Missing\nexample.Missing", e.message);
		// Handle -1 was never issued, so creating the procedure fails with the unknown-handle
		// cause.
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.getRemoteProcedureExecute("example.AddCustomer", -1, bytes(new Object[0])));
		assertEquals("Error creating remote object example.AddCustomer\nUnknown handle -1", e.message);
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.connect(handle, "gx", "nope", ""));
		assertTrue(e.message.startsWith("connect()\nWrong user name or password"), e.message);
		// Correct credentials on handle -1 still fail, with the unknown-handle message.
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.connect(-1, "gx", "gxpass", ""));
		assertEquals("connect()\nUnknown handle -1", e.message);
	}
}
