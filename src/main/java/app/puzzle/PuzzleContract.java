/*
 * The analytics client interface: callers reach the registered implementation through
 * Analytics.log, passing a lambda that calls one of these methods.
 */
package app.puzzle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The analytics calls of the app's one analytics client (PuzzleInfoView, registered at start).
 */
public interface PuzzleContract {

	/**
	 * The parameters come first and the event name last, unlike the other overloads.
	 */
	void logEvent(Bundle params, String eventName);

	void logEvent(String eventName);

	void logEvent(String eventName, String value);

	void logClick(String itemName);

	void logMessage(String message);

	void logAction(String actionName);

	void logString(String key, String value);

	void setUserProperty(String name, String value);

	void logLaunchFinished(Activity activity);
}
