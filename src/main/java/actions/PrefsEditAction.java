/*
 * A preference edit command that a caller applies to an open SharedPreferences.Editor. Only kind
 * 12 has any effect, and any other kind leaves the editor untouched.
 */
package actions;

import android.content.SharedPreferences;

import app.puzzle2.SavedPuzzle;
import app.share.PrefsEditor;

/**
 * A staged preference change, chosen by kind. Kind 12 stores the puzzle in play under
 * "__puzzle_in_play" as JSON, or removes it for a null puzzle.
 */
public final class PrefsEditAction implements PrefsEditor {
    public static final String PUZZLE_IN_PLAY = "__puzzle_in_play";
    public final int kind;
    public final Object value;

    public PrefsEditAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        if (kind == 12) {
            if (value == null) {
                editor.remove(PUZZLE_IN_PLAY);
            } else {
                // The value must be a SavedPuzzle or this cast throws, at apply time rather than
                // at construction; the change is only staged here, and the caller commits it.
                editor.putString(PUZZLE_IN_PLAY, ((SavedPuzzle) value).toJson().toString());
            }
        }
    }
}
