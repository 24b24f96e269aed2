package work;

/**
 * Moves running work into the foreground (WorkManager's ForegroundUpdater).
 */
public interface ForegroundSetter extends androidx.work.ForegroundUpdater {
}
