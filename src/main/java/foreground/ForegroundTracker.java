package foreground;

/**
 * Starts and stops work in the foreground service (WorkManager's ForegroundProcessor).
 */
public interface ForegroundTracker extends androidx.work.impl.foreground.ForegroundProcessor {
}
