/*
 * Describes one SVG path command. reset decodes the letter into flags and a per-segment point
 * count and clears the points. addPoint appends x,y pairs to a growing float array, and recycle
 * parks the instance in a single static slot guarded by POOL_LOCK for reuse.
 */
package svg;

import java.util.Arrays;

/**
 * One SVG path command (M, L, C, H, V, Z, upper case absolute, lower case relative) and the points
 * read for it. Coordinates are kept as x,y pairs; single-axis commands store 0 for the other axis.
 * One finished instance is kept in {@link #pool} for reuse.
 */
public final class PathCommand {

    public static final Object POOL_LOCK = new Object();

    public static PathCommand pool;

    public char command;
    public boolean singleAxis;
    public boolean horizontal;
    public boolean relative;
    /** Points one segment of the command takes: 1 for move and line, 3 for a cubic curve, 0 for close. */
    public int requiredPoints;
    public int pointCount;
    public float[] coords = new float[16];

    public PathCommand(char command) {
        reset(command);
    }

    public void reset(char command) {
        this.command = command;
        relative = Character.isLowerCase(command);
        final char upper = Character.toUpperCase(command);
        singleAxis = upper == 'H' || upper == 'V';
        horizontal = upper == 'H';
        switch (upper) {
            case 'M':
            case 'L':
            case 'H':
            case 'V':
                requiredPoints = 1;
                break;
            case 'C':
                requiredPoints = 3;
                break;
            default:
                requiredPoints = 0;
                break;
        }
        // coords is not cleared: new points overwrite the old values, and pointCount bounds what
        // is read.
        pointCount = 0;
    }

    public void addPoint(float x, float y) {
        // The array doubles when full. 16 floats hold 8 points, so the 9th point needs 18 slots
        // and grows coords to 32.
        if (coords.length < (pointCount + 1) * 2) {
            coords = Arrays.copyOf(coords, coords.length * 2);
        }
        coords[pointCount * 2] = x;
        coords[pointCount * 2 + 1] = y;
        pointCount++;
    }

    /** Hands this instance back to the pool; it must not be used afterwards. */
    public void recycle() {
        synchronized (POOL_LOCK) {
            // The slot holds only one instance, so a later recycle replaces the earlier one.
            pool = this;
        }
    }

    @Override
    public String toString() {
        // For 'L' with the point (1, 2) this builds L1.0,2.0, with the first coordinate directly
        // after the letter.
        final StringBuilder sb = new StringBuilder().append(command);
        for (int i = 0; i < pointCount * 2; i++) {
            sb.append(i == 0 ? "" : ",").append(coords[i]);
        }
        return sb.toString();
    }
}
