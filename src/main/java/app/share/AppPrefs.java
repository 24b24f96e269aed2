package app.share;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Locale;
import java.util.regex.Pattern;

import util.Histogram;

/**
 * Class that contains some constants related to application preferences.
 */
public abstract class AppPrefs {
  public static final Locale locale = new Locale.Builder()
      .setLanguage("en")
      .setRegion("AU")
      .build();

  public static long lastLaunchTime, lastNagTime;

  // Preference key identifiers.
  private static final String PREF_KEY_FOUND_UNIQUE_CELLS = "__fucs";
  /*package*/ static final String PREF_KEY_SCHEMA_VERSION = "__schema_version_no";
  /*package*/ static final String PREF_KEY_PUZZLES_PLAYED = "__num_puzzles_played";
  /*package*/ static final String PREFS_LAST_WHATS_NEW_VERSION_CODE = "__last_whats_new_version_code";
  /*package*/ static final String PREF_KEY_LOCAL_RATING = "__local_rating";
  /*package*/ static final String PREFS_LAST_NAG_REVIEW_TIME = "__last_nag_review_time";

  /**
   * Lets writer stage its changes on the default preferences, then commits with apply(). Readers
   * in this process see the values at once, but the disk write happens later.
   */
  public static void applyEdits(Context context, PrefsEditor writer) {
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    writer.apply(editor);
    editor.apply();
  }

  /**
   * Retrieve the serialised list of past results found to date from persistent storage. If
   * unavailable an empty list will be returned in its place.
   * @param context a valid context object (e.g. can be an activity reference)
   * @return a list of identifiers for past results found to date (empty if none are stored)
   */
  public static String[] getStoredList(Context context) {
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(context);
    String serialised = prefs.getString(PREF_KEY_FOUND_UNIQUE_CELLS, null);
    Pattern separator = Histogram.separatorPattern;
    // Splitting an empty string yields one empty element, so both a missing key and an empty value
    // map to a zero-length array instead.
    return serialised != null && serialised.length() != 0
        ? separator.split(serialised) : new String[0];
  }

  public static int getPuzzlesPlayed(Context context) {
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(context);

    // Reads 0 until a count has been written through IntPrefWriter kind 2.
    return prefs.getInt(PREF_KEY_PUZZLES_PLAYED, 0);
  }
}
