/*
 * Defines three word types, each with a symbol count, a numeric flag and a minimum and maximum
 * word length per difficulty level. The lengths arrive as flat pairs, which the constructor checks
 * and unpacks into arrays indexed by Difficulty ordinal.
 */
package app.puzzle.config;

import com.google.android.gms.internal.measurement.b6_2;

public enum WordType {
    LANGUAGE(26, false, 4, 9, 4, 20, 4, 20, 3, 20, 3, 20),
    NUMBER(10, true, 4, 7, 4, 8, 4, 10, 4, 12, 3, 12),
    SHAPE(8, true, 4, 6, 4, 7, 4, 8, 4, 9, 3, 10);

    public final int symbolCount;
    public final boolean numeric;
    public final int[] minLengths = new int[Difficulty.LEVEL_COUNT];
    public final int[] maxLengths = new int[Difficulty.LEVEL_COUNT];

    WordType(int symbolCount, boolean numeric, int... lengths) {
        // Symbol counts from 2 to 126 inclusive are accepted.
        if (symbolCount < 2 || symbolCount >= 127) {
            throw new IllegalArgumentException(b6_2.b("Number of symbols is out of range: ", symbolCount));
        }
        // Exactly two values per level are required, ten for the five levels.
        if (lengths.length != Difficulty.LEVEL_COUNT * 2) {
            throw new IllegalArgumentException(
                    b6_2.b("Wrong number of minimum and maximum lengths: ", lengths.length));
        }
        this.symbolCount = symbolCount;
        this.numeric = numeric;
        // lengths holds a (min, max) pair per difficulty level
        for (int i = 0; i < lengths.length; i += 2) {
            final int minLength = lengths[i];
            final int maxLength = lengths[i + 1];
            final int difficulty = i / 2;
            // Each pair needs min at least 3, max at most 20 and min not above max. SHAPE's last
            // pair (3, 10) lands at index 4, since difficulty is i / 2 with i = 8.
            if (minLength < 3 || maxLength > 20 || minLength > maxLength) {
                throw new IllegalArgumentException(
                        b6_2.h("Invalid min. (", minLength, ") or max. (", maxLength,
                                ") word lengths for difficulty ").append(difficulty).toString());
            }
            minLengths[difficulty] = minLength;
            maxLengths[difficulty] = maxLength;
        }
    }
}
