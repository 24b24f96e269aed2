/*
 * Declares five grid size constants and caches how many there are in count.
 */
package app.puzzle.config;

public enum GridSize {
    SIZE_0,
    SIZE_1,
    SIZE_2,
    SIZE_3,
    SIZE_4;

    public static final int count = values().length;
}
