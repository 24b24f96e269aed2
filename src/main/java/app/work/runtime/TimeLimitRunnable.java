/*
 * Runs when a WorkTimer limit expires and stops the listener registered for that work id.
 */
package app.work.runtime;

import background.TimeoutHandler;
import work.WorkLogger;

public final class TimeLimitRunnable implements Runnable
{
	public final WorkTimer timer;
	public final String workSpecId;
	
	public TimeLimitRunnable(WorkTimer timer, String workSpecId)
	{
		this.timer = timer;
		this.workSpecId = workSpecId;
	}
	
    @Override public final void run()
    {
        synchronized (timer.lock) {
            // This check runs under the timer's lock. If stopTimer already removed the entry,
            // nothing is stopped and the timeout is only logged.
            if (timer.timeouts.remove(workSpecId) != null) {
                // Removing the listener as well leaves no stale entry in either map.
                TimeLimitListener listener = (TimeLimitListener)timer.listeners.remove(workSpecId);
                if (listener != null) {
					TimeoutHandler handler = (TimeoutHandler)listener;
					WorkLogger.get().log(TimeoutHandler.TAG, String.format("Exceeded time limits on execution for %s", workSpecId));
                    handler.stop();
				}
			}
			else
                WorkLogger.get().log("WrkTimerRunnable", String.format("Timer with %s is already marked as complete.", workSpecId));
        }
    }
}
