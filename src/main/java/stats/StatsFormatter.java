/*
 * Turns enum values into display names by reading a string-array resource and indexing it with the
 * enum's ordinal. Each array must list one entry per constant, in declaration order.
 */
package stats;

import android.content.Context;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

import com.jalravan.android.ultimatewordsearch.R;

/**
 * Localised names of puzzle sizes and difficulties.
 */
public final class StatsFormatter {
    private StatsFormatter() {
    }

    /** Name of a size, e.g. "Medium"; the array is in GridSize order. */
    public static String formatSize(Context context, GridSize size) {
        // An array shorter than GridSize throws ArrayIndexOutOfBoundsException for the later
        // sizes; the resource is read again on every call.
        return context.getResources().getStringArray(R.array.puzzle_sizes)[size.ordinal()];
    }

    /** Name of a difficulty, e.g. "Normal"; the array is in Difficulty order. */
    public static String formatDifficulty(Difficulty difficulty, Context context) {
        return context.getResources().getStringArray(R.array.puzzle_difficulties)[difficulty.ordinal()];
    }

    /** Null-safe equality (used by ads.client.AdRequestParcel). */
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
