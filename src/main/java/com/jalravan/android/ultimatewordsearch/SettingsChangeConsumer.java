/*
 * Reports changed preference keys as a preference_changed event. Kind 0 logs directly to the
 * consumed object, which must be both a PuzzleContract and a Tracker. Any other kind ignores its
 * argument and hands a kind-0 copy with the same key to PuzzleActions.runIfEnabled.
 */
package com.jalravan.android.ultimatewordsearch;

import android.os.Bundle;

import app.puzzle.PuzzleContract;
import app.puzzle.PuzzleActions;
import tracking.Tracker;

import java.util.function.Consumer;

public final class SettingsChangeConsumer implements Consumer {

    public final int kind;
    public final String key;

    public SettingsChangeConsumer(int kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void accept(Object o) {
        String key = this.key;
        switch (kind) {
            case 0: {
                // For example, puzzle_theme is logged with item_id puzzle_theme. Keys such as
                // __puzzle_is_untimed, puzzle_size, any key starting with drt, and a null key are
                // not logged.
                PuzzleContract contract = (PuzzleContract) o;
                // Internal settings start with two underscores; they and the
                // puzzle selection settings are not reported.
                if (key != null && !key.startsWith("__") && !key.startsWith("drt")
                        && !key.equals(PuzzlePrefs.PREF_NAME_PUZZLE_SIZE)
                        && !key.equals(PuzzlePrefs.PREF_NAME_PUZZLE_DIFFICULTY)
                        && !key.equals(PuzzlePrefs.PREF_NAME_SORT_SCORES)
                        && !key.equals(PuzzlePrefs.PREF_KEY_ACHIEVEMENT_SORT_ORDER)) {
                    Tracker analytics = (Tracker) contract;
                    Bundle params = new Bundle();
                    params.putString("item_id", key);
                    analytics.log(params, "preference_changed");
                }
                return;
            }
            default:
                // Nothing is logged here; the copy does the logging if runIfEnabled runs it.
                PuzzleActions.runIfEnabled(new SettingsChangeConsumer(0, key));
                return;
        }
    }

}
