// Stand-in for the Crashlytics report File builder (here k4.d_2): r = filename, s_2 = contents.
package k4;

public final class d_2 {

    public final int kind;
    public Object r;
    public Object s_2;

    public d_2(int kind) {
        this.kind = kind;
    }
}
