/*
 * Keeps one gesture's first and latest points. begin either opens a new track or moves the end,
 * depending on consumed and hasPoints.
 */
package touch;

/**
 * Start and end points (pixels from the grid's top-left) of the gesture a selection handler is
 * tracking. A consumed tracker starts over at the next point.
 */
public final class TouchTracker {

    /** Set when the current track is finished; the next begin starts a new one. */
    public boolean consumed = true;

    public boolean hasPoints;

    public int startX, startY, endX, endY;

    /** Starts a new track at (x, y) when consumed or empty, otherwise moves its end to (x, y). */
    public void begin(int x, int y) {
        // A fresh tracker starts consumed, so its first begin sets the start and the end to the
        // same point.
        if (consumed || !hasPoints) {
            startX = x;
            startY = y;
            hasPoints = true;
            consumed = false;
        }
        endX = x;
        endY = y;
    }

    /** The points are kept as whole pixels when they arrive, so there is nothing to bring up to date. */
    public void update() {
    }
}
