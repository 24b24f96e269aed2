/*
 * Callback that adds edits to an editor, which AppPrefs.applyEdits then applies.
 */
package app.share;

import android.content.SharedPreferences;

public interface PrefsEditor {
  void apply(SharedPreferences.Editor editor);
}
