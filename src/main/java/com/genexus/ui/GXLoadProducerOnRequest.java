package com.genexus.ui;

/**
 * Load producer of a grid. The window's Load event (loadEvent) runs on a thread of its own and
 * runs the Load command (nextLoad, reached through GXSubfile.loadCommand) once for each row; the
 * command adds the row (addRow) and then waits until the grid asks for the next one, so the grid
 * takes rows one at a time with next(), a block at a time with run() (setRecordsToLoad rows; all
 * of them when it was never called), and can drop the rest with stopThread(): the waiting Load
 * command then throws GXLoadInterruptException, which ends the Load event.
 */
public abstract class GXLoadProducerOnRequest implements ILoadProducer
{
	private final boolean loadInNewThread;
	/**
	 * Integer.MAX_VALUE means no limit: run() keeps asking until the Load event ends.
	 */
	private int recordsToLoad = Integer.MAX_VALUE;
	private boolean eof = false;
	private LoadThread loadThread;

	/**
	 * loadInNewThread: the grid loads its blocks on a worker thread of its own instead of the
	 * event thread.
	 */
	protected GXLoadProducerOnRequest(boolean loadInNewThread)
	{
		this.loadInNewThread = loadInNewThread;
	}

	/** The window's Load event: sets up each row and runs the Load command (nextLoad) for it. */
	protected abstract void loadEvent() throws GXLoadInterruptException;

	/** Adds the row the Load event has set up to the grid. */
	protected abstract void addRow();

	public void setRecordsToLoad(int recordsToLoad)
	{
		this.recordsToLoad = recordsToLoad;
	}

	public boolean isLoadInNewThread()
	{
		return loadInNewThread;
	}

	public boolean isEof()
	{
		return eof;
	}

	public void setFirst(boolean first)
	{
		// Starting over drops the Load event of the previous load; the next row starts a new one.
		if (first)
		{
			stopThread();
			loadThread = null;
			eof = false;
		}
	}

	public void run()
	{
		// A count of zero or less loads nothing.
		int rows = recordsToLoad;
		while (rows > 0 && next())
			rows--;
	}

	public boolean next()
	{
		if (eof)
			return false;
		if (loadThread == null)
			createThread();
		// Local copy: setFirst or createThread on another thread can replace the field while this
		// waits.
		LoadThread t = loadThread;
		synchronized (this)
		{
			t.rowDelivered = false;
			t.rowWanted = true;
			notifyAll();
			try
			{
				// The loop re-checks after each wake-up, since notifyAll also wakes this thread
				// for the other side's changes.
				while (!t.rowDelivered && !t.loadEnded)
					wait();
			}
			catch (InterruptedException e)
			{
				// With no row and the load not ended, the interrupt makes this return false
				// without setting eof, so a later call can try again.
				Thread.currentThread().interrupt();
			}
			t.rowWanted = false;
			if (t.rowDelivered)
				return true;
			// eof is set only once the Load event has finished.
			eof = t.loadEnded;
			return false;
		}
	}

	public void nextLoad() throws GXLoadInterruptException
	{
		Thread current = Thread.currentThread();
		// The owner is checked as well, so a Load event running on another producer's thread adds
		// its row here directly.
		if (!(current instanceof LoadThread) || ((LoadThread)current).producer() != this)
		{
			// The Load event was run directly: the row just goes into the grid.
			addRow();
			return;
		}
		LoadThread t = (LoadThread)current;
		synchronized (this)
		{
			// Checked before adding, so no row is added once the grid has stopped.
			if (t.stopped)
				throw new GXLoadInterruptException();
			addRow();
			t.rowDelivered = true;
			t.rowWanted = false;
			notifyAll();
			try
			{
				while (!t.rowWanted && !t.stopped)
					wait();
			}
			catch (InterruptedException e)
			{
				// An interrupt of the load thread counts as a stop.
				t.stopped = true;
			}
			if (t.stopped)
				throw new GXLoadInterruptException();
		}
	}

	public synchronized void createThread()
	{
		// The old Load event is told to stop but is not waited for; only the new thread gets rows.
		stopThread();
		loadThread = new LoadThread();
		loadThread.start();
	}

	public synchronized void stopThread()
	{
		// Taken under the lock, so a row being added finishes first and none is added after.
		if (loadThread != null)
		{
			loadThread.stopped = true;
			notifyAll();
		}
	}

	/** Runs one Load event; the flags are its own, so a stopped one cannot disturb the next. */
	private class LoadThread extends Thread
	{
		boolean rowWanted, rowDelivered, loadEnded, stopped;

		LoadThread()
		{
			super("Load");
			// Daemon, so a Load event left waiting for the grid never keeps the JVM running.
			setDaemon(true);
		}
		GXLoadProducerOnRequest producer()
		{
			return GXLoadProducerOnRequest.this;
		}
		public void run()
		{
			try
			{
				synchronized (GXLoadProducerOnRequest.this)
				{
					// The Load event starts only when the grid asks for its first row, so creating
					// the thread loads nothing.
					while (!rowWanted && !stopped)
						GXLoadProducerOnRequest.this.wait();
					if (stopped)
						return;
				}
				loadEvent();
			}
			catch (GXLoadInterruptException e)
			{
			}
			catch (InterruptedException e)
			{
			}
			finally
			{
				synchronized (GXLoadProducerOnRequest.this)
				{
					// Always reached, whether the event finished, was stopped or threw, so a
					// waiting next() wakes and sees the end.
					loadEnded = true;
					GXLoadProducerOnRequest.this.notifyAll();
				}
			}
		}
	}
}
