/*
 * Applies one preference change, chosen by kind, to the editor it is given; kinds other than 5 and
 * 13 throw as soon as apply runs.
 */
package prefs;

import android.content.SharedPreferences;

import com.jalravan.android.ultimatewordsearch.PuzzlePrefs;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.share.PrefsEditor;

/**
 * Preference edits by kind. 5: store the unlock-code list (String[]) under "__fucs", joined by the
 * separator AppPrefs.getStoredList splits on. 13: remove the high-score table of every difficulty
 * and size.
 */
public final class PrefsEdit implements PrefsEditor {

	public final int kind;
	public final Object payload;

	public PrefsEdit(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public void apply(SharedPreferences.Editor editor) {
		switch (kind) {
			case 5:
				// E.g. {"A", "B"} is stored as "A,B"; the payload must be a String[] or the cast
				// throws.
				editor.putString("__fucs", String.join(",", (String[]) payload));
				return;
			case 13:
				// Covers every difficulty and size pair, so enum constants added later are cleared
				// too without changes here; removing a key that is absent does no harm.
				for (Difficulty level : Difficulty.values()) {
					for (GridSize size : GridSize.values()) {
						editor.remove(PuzzlePrefs.highScoresKey(level, size));
					}
				}
				return;
			default:
				throw new IllegalArgumentException("Unknown edit kind: " + kind);
		}
	}
}
