/*
 * A singleton that routes tags and debug messages to WorkManager's Logger; it calls Logger.get()
 * on each log call. createTag hands the name straight to Logger.tagWithPrefix.
 */
package work;

import androidx.work.Logger;

/**
 * The work runtime's logging, through WorkManager's own Logger.
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    private WorkLogger() {
    }

    public static String createTag(String name) {
        return Logger.tagWithPrefix(name);
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    /** Logs at debug level; the first throwable, if any, is logged with the message. */
    public void log(String tag, String message, Throwable... throwables) {
        if (throwables.length > 0) {
            // Throwables after the first are not logged.
            Logger.get().debug(tag, message, throwables[0]);
        } else {
            Logger.get().debug(tag, message);
        }
    }
}
