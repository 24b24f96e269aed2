/*
 * Reads booleans from the default SharedPreferences and maps night modes back to stored
 * puzzle_theme names.
 */
package util;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads values from the default preferences.
 */
public final class PrefUtils {

	private PrefUtils() {
	}

	/** mode is always Context.MODE_PRIVATE (0) here, the mode of the default preferences. */
	public static boolean getBoolean(Context context, int mode, String key, boolean def) {
		// mode is not passed on; the default preferences are always read.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
	}

	/** The puzzle_theme value name of an AppCompatDelegate night mode (PuzzlePrefs.getPuzzleTheme). */
	public static String nightModeName(int nightMode) {
		switch (nightMode) {
			case androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO:
				return "LIGHT";
			case androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES:
				return "DARK";
			// Any mode other than NO and YES gives FOLLOW_SYSTEM.
			default:
				return "FOLLOW_SYSTEM";
		}
	}
}
