/*
 * Declares the sink that ErrorLog writes to, with separate error, warning and JSON-error calls,
 * plus two static helpers that only delegate to work.WorkLogger.
 */
package logging;

import android.content.ActivityNotFoundException;

import org.json.JSONException;

/**
 * Receives the errors and warnings that ErrorLog hands on ({@code ErrorLog.reporter}).
 */
public interface Logger {

    void logError(String tag, String message, Exception cause);

    void logWarning(String tag, String message, ActivityNotFoundException cause);

    void logJsonError(String tag, JSONException cause);

    /** WorkManager-style tag for the work runtime's log lines (work.constraints). */
    static String tagFor(String name) {
        // Adds nothing of its own; the tag comes straight from WorkLogger.createTag.
        return work.WorkLogger.createTag(name);
    }

    /** The work runtime's logger (work.constraints). */
    static work.WorkLogger get() {
        return work.WorkLogger.get();
    }
}
