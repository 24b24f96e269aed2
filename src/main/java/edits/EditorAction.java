/*
 * Applies one preference change, chosen by kind, to a SharedPreferences editor; only kind 15
 * exists, so any other kind fails as soon as apply runs.
 */
package edits;

import android.content.SharedPreferences;

import java.util.Locale;

import app.share.PrefsEditor;

/**
 * Preference edits selected by kind. Kind 15 stores the word-list locale (payload a Locale) as
 * "ll_CC", the form PuzzlePrefs.getWordListLocale reads back.
 */
public final class EditorAction implements PrefsEditor {
    public final int kind;
    public final Object payload;

    public EditorAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        switch (kind) {
            case 15:
                // Locale.toString joins language and country with an underscore, e.g. new
                // Locale("en", "US") becomes "en_US"; payload must be a Locale or the cast throws.
                editor.putString("word_list_locale", ((Locale) payload).toString());
                break;
            default:
                throw new IllegalArgumentException("Unknown edit kind " + kind);
        }
    }
}
