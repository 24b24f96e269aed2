package work;

/**
 * Records the progress of running work (WorkManager's ProgressUpdater).
 */
public interface ProgressReporter extends androidx.work.ProgressUpdater {
}
