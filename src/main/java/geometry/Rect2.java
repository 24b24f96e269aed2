package geometry;

/** A plain mutable rectangle; the constructor argument is not used. */
public final class Rect2 {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect2(int unused) {
    }
}
