/*
 * Describes one validated puzzle configuration. The constructor rejects bad dimension limits,
 * sizes outside them and null enums. It then derives the area, its AreaRange bucket and word
 * length bounds from WordType's tables for the chosen difficulty. Equality uses width, height,
 * size, difficulty, word type and ltd but not the dimension limits, and hashCode and toString
 * cache their results in mutable fields.
 */
package app.puzzle.config;

import com.google.android.gms.internal.measurement.b6_2;

public final class PuzzleSpec {
    public final int width;
    public final int height;
    public final int area;
    public final AreaRange areaRange;
    public final int minDimension;
    public final int maxDimension;
    public final int minLength;
    public final int maxLength;
    public final GridSize size;
    public final Difficulty difficulty;
    public final WordType wordType;
    public final boolean ltd;

    public int hash;
    public String cachedName;

    public PuzzleSpec(int width, int height, GridSize size, Difficulty difficulty, WordType wordType,
                      int minDimension, int maxDimension, boolean ltd) {
        // Equal limits are accepted, fixing both dimensions to that single value.
        if (minDimension <= 0 || maxDimension < minDimension) {
            throw new IllegalArgumentException(
                    "Grid dimension limits must be positive and min. (" + minDimension +
                            ") < max. (" + maxDimension + ").");
        }
        // Both sides must lie inside the inclusive limits; with limits 5 to 15, a 4x10 grid
        // throws.
        if (width < minDimension || width > maxDimension || height < minDimension || height > maxDimension) {
            throw new IllegalArgumentException(
                    b6_2.h("Grid dimensions are outside of min. (", minDimension,
                            ") or max. (", maxDimension, ") limits: ").append(width).append("x").append(height)
                            .toString());
        }
        if (size == null) {
            throw new IllegalArgumentException("Size must not be null");
        }
        if (difficulty == null) {
            throw new IllegalArgumentException("Difficulty must not be null");
        }
        if (wordType == null) {
            throw new IllegalArgumentException("WordType must not be null");
        }
        this.width = width;
        this.height = height;
        this.size = size;
        this.difficulty = difficulty;
        this.wordType = wordType;
        this.minDimension = minDimension;
        this.maxDimension = maxDimension;
        this.ltd = ltd;
        this.area = width * height;
        this.areaRange = AreaRange.fromArea(area);
        // maxLength is capped by the shorter side: a 6x10 LANGUAGE grid at LEVEL_2 gets min(6, 20)
        // = 6. minLength takes the table's 4 uncapped, so a side shorter than minLength leaves
        // minLength above maxLength.
        maxLength = Math.min(Math.min(width, height), wordType.maxLengths[difficulty.ordinal()]);
        minLength = wordType.minLengths[difficulty.ordinal()];
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PuzzleSpec spec) {
            return this == spec || (width == spec.width && height == spec.height
                    && size == spec.size && difficulty == spec.difficulty && wordType == spec.wordType
                    && ltd == spec.ltd);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero marks the hash as not yet computed, so a computed zero is stored as 1. For a 10
        // wide, 8 high SIZE_0, LEVEL_0, LANGUAGE spec without ltd, the steps give 258, 289, 320,
        // 351 and 413.
        if (hash == 0) {
            int result = height * 31 + width;
            result = (size.ordinal() + 1) * 31 + result;
            result = (difficulty.ordinal() + 1) * 31 + result;
            result = (wordType.ordinal() + 1) * 31 + result;
            result = (ltd ? 1 : 2) * 31 + result;
            hash = result != 0 ? result : 1;
        }
        return hash;
    }

    @Override
    public final String toString() {
        // The name lists the shorter side first; a LANGUAGE, SIZE_1, LEVEL_2, 12x9 ltd spec yields
        // WL/S1/L2/9x12=108/LTD.
        if (cachedName == null) {
            int symbol = wordType.name().charAt(0);
            int sizeOrdinal = size.ordinal();
            int difficultyOrdinal = difficulty.ordinal();
            int width = this.width;
            int height = this.height;
            int puzzleLength = Math.min(width, height);
            int puzzleWidth = Math.max(width, height);
            String ltd = this.ltd ? "/LTD" : "";
            cachedName = "W" + (char)symbol + "/S" + sizeOrdinal + "/L" + difficultyOrdinal + "/" +
                    puzzleLength + "x" + puzzleWidth + "=" + area + ltd;
        }
        return cachedName;
    }
}
