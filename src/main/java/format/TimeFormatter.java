/*
 * Builds a duration text in two passes: the first splits the milliseconds into units from days
 * down to the chosen smallest unit and counts the non-zero parts, the second joins those parts
 * with spaces using plural or short resources. The part count decides whether the short names are
 * used.
 */
package format;

import android.content.Context;
import android.content.res.Resources;

import com.jalravan.android.ultimatewordsearch.R;

/**
 * Localised text of a duration in days, hours, minutes, seconds and milliseconds, e.g. "3 hours
 * 25 minutes" or, shortened, "1d 3h 25m".
 */
public final class TimeFormatter {

    /** Unit lengths in ms, by unit index: 0 ms, 1 s, 2 min, 3 h, 4 days. */
    private static final long[] UNIT_MILLIS = {1L, 1000L, 60_000L, 3_600_000L, 86_400_000L};
    /**
     * Indexed like UNIT_MILLIS, so one index picks the same unit in all three arrays.
     */
    private static final int[] LONG_NAMES = {R.plurals.time_millis, R.plurals.time_seconds,
            R.plurals.time_minutes, R.plurals.time_hours, R.plurals.time_days};
    private static final int[] SHORT_NAMES = {R.string.time_millis_short, R.string.time_seconds_short,
            R.string.time_minutes_short, R.string.time_hours_short, R.string.time_days_short};

    private TimeFormatter() {
    }

    /**
     * @param millis       the duration
     * @param smallestUnit the smallest unit shown (index as in UNIT_MILLIS); the rest is dropped
     * @param shortenAt    with shorten set, a text of this many parts or more uses short names
     * @param shorten      whether short names may be used
     */
    public static String format(Context context, long millis, int smallestUnit, int shortenAt, boolean shorten) {
        long[] counts = new long[UNIT_MILLIS.length];
        // Negative durations are treated as zero.
        long rest = Math.max(0L, millis);
        int parts = 0;
        // Example: 12_345_000 ms with smallestUnit 2 gives 0 days, 3 hours and 25 minutes, drops
        // the remaining 45_000 ms, and counts parts as 2.
        for (int unit = UNIT_MILLIS.length - 1; unit >= smallestUnit; unit--) {
            counts[unit] = rest / UNIT_MILLIS[unit];
            rest %= UNIT_MILLIS[unit];
            if (counts[unit] != 0) {
                parts++;
            }
        }
        // With shortenAt 3 the example above stays long, "3 hours 25 minutes"; a third non-zero
        // part would switch every part to short names.
        boolean useShort = shorten && parts >= shortenAt;
        Resources res = context.getResources();
        StringBuilder text = new StringBuilder();
        for (int unit = UNIT_MILLIS.length - 1; unit >= smallestUnit; unit--) {
            // A zero duration is shown as 0 of the smallest unit.
            if (counts[unit] != 0 || (parts == 0 && unit == smallestUnit)) {
                int count = (int) counts[unit];
                if (text.length() != 0) {
                    text.append(' ');
                }
                // Short strings get the count as a format argument; plural strings get it once to
                // pick the plural form and once to fill it in.
                text.append(useShort ? res.getString(SHORT_NAMES[unit], count)
                        : res.getQuantityString(LONG_NAMES[unit], count, count));
            }
        }
        return text.toString();
    }
}
