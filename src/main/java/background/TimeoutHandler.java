/*
 * A time-limit listener that logs the expired id and then stops the work through stop, which
 * callers may also call directly.
 */
package background;

import app.work.runtime.TimeLimitListener;
import work.WorkLogger;

/**
 * Stops a work item whose time limit ran out: the stop action is run once.
 */
public class TimeoutHandler implements TimeLimitListener {
    public static final String TAG = WorkLogger.createTag("DelayMetCommandHandler");
    public final Runnable stopAction;
    /**
     * Set before the action runs, so any repeated call, even one made from inside the action, does
     * nothing.
     */
    public boolean stopped;

    public TimeoutHandler(Runnable stopAction) {
        this.stopAction = stopAction;
    }

    @Override
    public void onTimeLimitExceeded(String workSpecId) {
        WorkLogger.get().log(TAG, String.format("Exceeded time limits on execution for %s", workSpecId));
        stop();
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            stopAction.run();
        }
    }
}
