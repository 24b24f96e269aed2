/*
 * Keeps, for each work id, a pending TimeLimitRunnable and its listener in two maps guarded by one
 * lock. Each runnable is scheduled on a single-thread scheduler.
 */
package app.work.runtime;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import threads.TimerThreadFactory;
import work.WorkLogger;

public final class WorkTimer
{
	public static final String TAG = WorkLogger.createTag("WorkTimer");
    public final ScheduledExecutorService scheduler;
	public final HashMap timeouts;
	public final HashMap listeners;
	public final Object lock;
	
	public WorkTimer()
	{
		final TimerThreadFactory factory = new TimerThreadFactory(this);
        timeouts = new HashMap();
        listeners = new HashMap();
		lock = new Object();
        scheduler = Executors.newSingleThreadScheduledExecutor(factory);
	}
	
    public final void startTimer(String workSpecId, TimeLimitListener listener)
    {
        synchronized (lock) {
            WorkLogger.get().log(TAG, String.format("Starting timer for %s", workSpecId));
            // The lock is reentrant, so this nested call clears any earlier entry for the id
            // before the new one is stored.
            stopTimer(workSpecId);
            TimeLimitRunnable timerImpl = new TimeLimitRunnable(this, workSpecId);
            timeouts.put(workSpecId, timerImpl);
            listeners.put(workSpecId, listener);
            // 600000 ms is ten minutes.
            scheduler.schedule(timerImpl, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Only the map entries are removed. The scheduled task still runs later, and if no entry
     * remains for the id, it only logs.
     */
    public final void stopTimer(String workSpecId)
    {
        synchronized (lock) {
            if (timeouts.remove(workSpecId) != null) {
                WorkLogger.get().log(TAG, String.format("Stopping timer for %s", workSpecId));
                listeners.remove(workSpecId);
            }
        }
    }
}
