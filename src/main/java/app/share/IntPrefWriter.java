/*
 * Writes one integer preference into a SharedPreferences editor, with the key picked by kind.
 * Callers hand it to AppPrefs.applyEdits, which applies the edit.
 */
package app.share;

import android.content.SharedPreferences;

public final class IntPrefWriter implements PrefsEditor {
  public final int kind;
  public final int value;

  public IntPrefWriter(int value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final void apply(SharedPreferences.Editor editor) {
    switch (kind) {
      case 0 ->
              editor.putInt(AppPrefs.PREF_KEY_SCHEMA_VERSION, value);
      case 1 ->
              editor.putInt(AppPrefs.PREFS_LAST_WHATS_NEW_VERSION_CODE, value);
      // Stores one more than the value given, so a current count of 4 is saved as 5.
      case 2 ->
              editor.putInt(AppPrefs.PREF_KEY_PUZZLES_PLAYED, value + 1);
      // Any kind other than 0, 1 or 2, including negatives, falls here; for example, a value of 9
      // is stored as 5 and -3 as 0.
      default -> // Rating is clamped to the range 0..5.
              editor.putInt(AppPrefs.PREF_KEY_LOCAL_RATING, Math.max(Math.min(value, 5), 0));
    }
  }
}
