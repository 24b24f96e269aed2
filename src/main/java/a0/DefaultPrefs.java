/*
 * Static helper with no state that returns a boolean from the app's default shared preferences, or
 * def when the key is absent.
 */
package a0;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads a boolean from the default preferences, the file that AppPrefs writes.
 */
public final class DefaultPrefs {

	/**
	 * Private so the class is never instantiated.
	 */
	private DefaultPrefs() {
	}

	/** mode is always Context.MODE_PRIVATE here, the mode of the default preferences. */
	public static boolean getBoolean(Context ctx, int mode, String key, boolean def) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, def);
	}
}
