// Stand-in for Material Components' AbsoluteCornerSize: a corner size fixed in pixels.
package x5;

public final class a_2 {
    public final float a;

    public a_2(float size) {
        this.a = size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && ((a_2) o).a == a;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(a);
    }
}
