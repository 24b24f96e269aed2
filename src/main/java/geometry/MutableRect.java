/*
 * All four fields start at 0 and are read and written directly.
 */
package geometry;

/** A plain mutable rectangle; the constructor argument is not used. */
public final class MutableRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public MutableRect(int unused) {
    }
}
