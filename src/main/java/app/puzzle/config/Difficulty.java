/*
 * Defines five difficulty levels, each with a multiplier and a per-direction allowed mask built by
 * clearing the excluded directions. The constructor also derives the allowed count, whether each
 * direction is allowed exactly when its opposite is, and whether every allowed direction is marked
 * complete.
 */
package app.puzzle.config;

import java.util.Arrays;

public enum Difficulty {
    LEVEL_0(2, Direction.N, Direction.W, Direction.NE, Direction.SE, Direction.SW, Direction.NW),
    LEVEL_1(2, Direction.NE, Direction.SE, Direction.SW, Direction.NW),
    LEVEL_2(4),
    LEVEL_3(4),
    LEVEL_4(4);

    /**
     * WordType sizes its per-level length tables from this count.
     */
    public static final int LEVEL_COUNT = values().length;

    public final int multiplier;
    public final boolean[] directionFlags;
    public final boolean symmetric;
    public final boolean complete;
    public final int allowedCount;

    Difficulty(int multiplier, Direction... excludedDirections) {
        this.multiplier = multiplier;
        boolean all = excludedDirections.length == 0;
        directionFlags = new boolean[Direction.COUNT];
        Arrays.fill(directionFlags, true);
        // With nothing excluded every direction is allowed and the mask is symmetric, but complete
        // is set false without consulting the directions.
        if (all) {
            allowedCount = Direction.COUNT;
            symmetric = true;
            complete = false;
        } else {
            allowedCount = Direction.COUNT - excludedDirections.length;
            for (Direction direction : excludedDirections) {
                directionFlags[direction.ordinal()] = false;
            }
            boolean symmetric = true;
            boolean complete = true;
            for (final Direction direction : Direction.VALUES) {
                // Opposite direction lies four steps further round the compass
                if (directionFlags[direction.ordinal()] !=
                        directionFlags[Direction.VALUES[(direction.ordinal() + 4) % 8].ordinal()]) {
                    symmetric = false;
                }
                // A single allowed direction that is not complete makes the whole level
                // incomplete.
                if (!direction.complete && directionFlags[direction.ordinal()]) {
                    complete = false;
                }
            }
            this.symmetric = symmetric;
            this.complete = complete;
        }
    }
}
