/*
 * Funnels every logging entry point into two paths, report for errors and logWarning for warnings;
 * the other methods only forward to them. The shared static fields tagPrefix, reporter and enabled
 * are set elsewhere and read on every call, so nothing is logged until a reporter exists and
 * enabled is true; messages sent before that are dropped, not kept.
 */
package logging;

/**
 * The app's error log. Each message gets a tag made of tagPrefix and the simple name of its source
 * (an object or a class) and goes to the reporter, but only while enabled is set; release starts
 * leave it off (WordSearchApplication).
 */
public final class ErrorLog {

	public static String tagPrefix = "";
	public static Logger reporter;
	public static boolean enabled;

	private ErrorLog() {
	}

	public static String tagOf(Object source) {
		// A Class is used as it is, any other object by its runtime class, and null falls back to
		// ErrorLog; e.g. prefix "App." with a String source gives "App.String".
		Class<?> type = source instanceof Class ? (Class<?>) source
				: source != null ? source.getClass() : ErrorLog.class;
		return tagPrefix + type.getSimpleName();
	}

	/** An error: logged with its cause (which may be null). */
	public static void report(Object source, String message, Throwable t) {
		if (enabled && reporter != null) {
			// Throwables that are not Exceptions, such as Errors, reach the reporter with a null
			// cause.
			reporter.logError(tagOf(source), message, t instanceof Exception ? (Exception) t : null);
		}
	}

	/**
	 * This and the next three methods are plain aliases of report.
	 */
	public static void log(Object source, String message, Throwable t) {
		report(source, message, t);
	}

	public static void logError(Object source, String message, Throwable t) {
		report(source, message, t);
	}

	public static void logFor(Object source, String message, Throwable t) {
		report(source, message, t);
	}

	public static void logForClass(Class<?> source, String message, Throwable t) {
		report(source, message, t);
	}

	/** A warning: the cause is kept only when it is an ActivityNotFoundException. */
	public static void logWarning(Object source, String message, Throwable t) {
		if (enabled && reporter != null) {
			reporter.logWarning(tagOf(source), message,
					t instanceof android.content.ActivityNotFoundException
							? (android.content.ActivityNotFoundException) t : null);
		}
	}

	/**
	 * This and warn are plain aliases of logWarning.
	 */
	public static void reportWarning(Object source, String message, Throwable t) {
		logWarning(source, message, t);
	}

	public static void warn(Object source, String message, Throwable t) {
		logWarning(source, message, t);
	}
}
