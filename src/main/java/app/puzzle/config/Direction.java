/*
 * Each constant stores its grid step and orientation data, which the constructor derives once.
 */
package app.puzzle.config;

/**
 * The eight directions in compass order, so that (ordinal + 4) % 8 is the opposite direction.
 * Screen y grows downward. group is an unboxed orientation group (1 vertical, 2 horizontal, 3 and
 * 4 the diagonals); axis is 1 for vertical and 2 for horizontal words, 0 for diagonals.
 */
public enum Direction {
    N(0, -1, 1),
    NE(1, -1, 3),
    E(1, 0, 2),
    SE(1, 1, 4),
    S(0, 1, 1),
    SW(-1, 1, 3),
    W(-1, 0, 2),
    NW(-1, -1, 4);

    /**
     * values() returns a new array on every call, so one copy is cached here.
     */
    public static final Direction[] VALUES = values();
    public static final int COUNT = VALUES.length;

    public final int dx;
    public final int dy;
    public final int group;
    public final int axis;
    /** True for the four straight directions. */
    public final boolean complete;

    Direction(int dx, int dy, int group) {
        this.dx = dx;
        this.dy = dy;
        this.group = group;
        // Groups 1 and 2 keep their number as the axis, and groups 3 and 4 map to 0: NE has group
        // 3, so its axis is 0.
        this.axis = group <= 2 ? group : 0;
        // E has dy 0, so complete is true; SE moves on both axes, so it is false.
        this.complete = dx == 0 || dy == 0;
    }
}
