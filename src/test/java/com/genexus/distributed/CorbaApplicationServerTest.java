/*
 * Drives the standard CORBA application server through the stub that Servers resolves: a handle is
 * taken with getNewHandle, connected with connect or connect2, then used for properties, remote
 * procedures and data store cursors, with arguments and results passed as serialized byte arrays
 * through bytes and values. All tests share one server and in-memory database, so each uses its
 * own customer ids and rolls back the rows it adds, except the one row committed on purpose.
 * Server failures come back as GXCorbaApplicationServerException.
 */
package com.genexus.distributed;

import static com.genexus.distributed.Servers.bytes;
import static com.genexus.distributed.Servers.values;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.OBJECT_NOT_EXIST;

import com.genexus.distributed.corba.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.corba.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.corba.interfaces.ICorbaDataStoreProvider;
import com.genexus.distributed.corba.interfaces.IGXRemoteCorba;

/** The standard-API server, resolved in the naming service by a client ORB and called over IIOP. */
class CorbaApplicationServerTest
{
	/**
	 * Stub resolved once in start() through the naming service and shared by every test.
	 */
	static ICorbaApplicationServerSolis server;

	@BeforeAll
	static void start() throws Exception
	{
		Servers.start();
		server = Servers.corba();
	}

	/**
	 * Opens a handle that may not auto-disconnect and connects it through connect2 without a user
	 * name or password, returning it for the caller's procedures and cursors.
	 */
	static int connected() throws Exception
	{
		int handle = server.getNewHandle("test", false);
		server.connect2(handle, "");
		return handle;
	}

	@Test
	void sessionRunsAgainstTheDatabase() throws Exception
	{
		int handle = server.getNewHandle("session", true);
		server.connect(handle, "gx", "gxpass", "");
		assertEquals("GX", server.getDBUser(handle, ""));
		// The server clock must be within a minute of this process's clock.
		assertTrue(Math.abs(server.getServerDateTime(handle, "") - System.currentTimeMillis()) < 60000);
		server.disconnect(handle);
		// After disconnect the handle is forgotten, so later calls report it as unknown, prefixed
		// with the failing call's name and a line break.
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class, () -> server.commit(handle, ""));
		assertEquals("commit()\nUnknown handle " + handle, e.message);
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.connect2(handle, ""));
		assertEquals("connect()\nUnknown handle " + handle, e.message);
	}

	@Test
	void wrongPasswordGivesTheDriversMessage() throws Exception
	{
		int handle = server.getNewHandle("wrong", false);
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class,
			() -> server.connect(handle, "gx", "nope", ""));
		assertTrue(e.message.startsWith("connect()\nWrong user name or password"), e.message);
		// A failed login keeps the handle but leaves it unconnected.
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.getDBUser(handle, ""));
		assertEquals("getDBUser()Handle " + handle + " is not connected", e.message);
	}

	@Test
	void propertiesMakeARoundTrip() throws Exception
	{
		int handle = server.getNewHandle("props", false);
		Properties props = new Properties();
		props.setProperty("DECIMAL_POINT", ",");
		server.setProperties(handle, bytes(props));
		assertEquals(",", server.getProperty(handle, "DECIMAL_POINT"));
		// A property never set reads as an empty string, not null.
		assertEquals("", server.getProperty(handle, "MISSING"));
		assertEquals(props, GXApplicationServer.deserialize(server.getProperties(handle)));
	}

	@Test
	void remoteProcedureRunsInTheHandlesTransaction() throws Exception
	{
		int handle = connected();
		IGXRemoteCorba proc = server.getRemoteProcedure("example.AddCustomer", handle);
		// The first output of the first run is kept to compare with the repeat below.
		int before = (Integer) values(proc.execute(bytes(new Object[] {100, "Ann"})))[0];
		server.rollback(handle, "");
		// the rolled back row can be added again
		assertEquals(before, values(proc.execute(bytes(new Object[] {100, "Ann"})))[0]);
		server.commit(handle, "");
		// committed: another connection reads the row
		ICorbaDataStoreProvider ds = server.getDataStoreProvider("example.CustomerDataStore", connected());
		// Cursor 0 takes an array of key values and returns rows as arrays of id and name.
		assertArrayEquals(new Object[] {100, "Ann"}, (Object[]) values(ds.execute(bytes(new Object[] {0, new Object[] {100}})))[0]);
		proc.release();
		// A released remote object is gone from the ORB, so any further call raises
		// OBJECT_NOT_EXIST.
		assertThrows(OBJECT_NOT_EXIST.class, () -> proc.execute(bytes(new Object[] {101, "Bob"})));
	}

	@Test
	void dataStoreReturnsRowsInBlocks() throws Exception
	{
		int handle = connected();
		IGXRemoteCorba proc = server.getRemoteProcedure("example.AddCustomer", handle);
		for (int id = 200; id < 203; id++)
			proc.execute(bytes(new Object[] {id, "C" + id}));
		ICorbaDataStoreProvider ds = server.getDataStoreProvider("example.CustomerDataStore", handle);
		// Three rows from 200 on: execute returns the first block of two, readNext the third, and
		// then an empty array once the cursor is exhausted.
		Object[] rows = values(ds.execute(bytes(new Object[] {0, new Object[] {200}})));
		assertArrayEquals(new Object[] {200, "C200"}, (Object[]) rows[0]);
		assertEquals(2, rows.length);
		rows = values(ds.readNext(0));
		assertEquals(1, rows.length);
		assertArrayEquals(new Object[] {202, "C202"}, (Object[]) rows[0]);
		assertEquals(0, values(ds.readNext(0)).length);
		ds.close(0);
		// Once closed, cursor 0 must be opened again with execute before it can be read.
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class, () -> ds.readNext(0));
		assertEquals("Server object error: \n Cursor 0 is not open", e.message);
		// Cursor 1 takes a name and an id and returns one value, 1; the rollback that follows
		// discards it and the three added rows.
		assertArrayEquals(new Object[] {1}, (Object[]) values(ds.execute(bytes(new Object[] {1, new Object[] {"Carl", 201}})))[0]);
		server.rollback(handle, "");
		ds.release();
		assertThrows(OBJECT_NOT_EXIST.class, () -> ds.readNext(0));
		proc.release();
	}

	@Test
	void unknownClassHandleOrCursorIsAServerException() throws Exception
	{
		int handle = connected();
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class,
			() -> server.getRemoteProcedure("example.Missing", handle));
		// Creation errors read "Error creating remote object", the class name, a line break and
		// the cause.
		assertEquals("Error creating remote object example.Missing\nexample.Missing", e.message);
		e = assertThrows(GXCorbaApplicationServerException.class, () -> server.getDataStoreProvider("example.CustomerDataStore", -1));
		assertEquals("Error creating remote object example.CustomerDataStore\nUnknown handle -1", e.message);
		ICorbaDataStoreProvider ds = server.getDataStoreProvider("example.CustomerDataStore", handle);
		e = assertThrows(GXCorbaApplicationServerException.class, () -> ds.execute(bytes(new Object[] {2, new Object[0]})));
		assertEquals("Server object error: \n Unknown cursor 2", e.message);
		e = assertThrows(GXCorbaApplicationServerException.class, () -> ds.execute(bytes(new Object[] {0, new Object[0]})));
		// Cursor 0 run without its parameter fails, naming parameter #1.
		assertTrue(e.message.startsWith("Server object error: \n Parameter \"#1\" is not set"), e.message);
	}

	@Test
	void idleHandlesThatMayAutoDisconnectAreClosed() throws Exception
	{
		int idle = server.getNewHandle("idle", true);
		int kept = server.getNewHandle("kept", false);
		int alive = server.getNewHandle("alive", true);
		server.connect2(idle, "");
		server.connect2(kept, "");
		server.connect2(alive, "");
		// All three handles are idle for 600 ms; keepAlive then resets only alive, so
		// disconnectIdle(400) finds idle and kept past the limit and closes only idle, the one
		// opened with autodisconnect true.
		Thread.sleep(600);
		server.keepAlive(alive);
		GXApplicationServer.disconnectIdle(400);
		GXCorbaApplicationServerException e = assertThrows(GXCorbaApplicationServerException.class, () -> server.getDBUser(idle, ""));
		assertEquals("getDBUser()Unknown handle " + idle, e.message);
		assertEquals("GX", server.getDBUser(kept, ""));
		assertEquals("GX", server.getDBUser(alive, ""));
	}
}
