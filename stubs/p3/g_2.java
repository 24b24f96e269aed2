// Stand-in for Google Mobile Ads' AdSize: b = height in dp, d = the anchored flag.
package p3;

public final class g_2 {

    public final int a;
    public final int b;
    public boolean d;

    public g_2(int widthDp, int heightDp) {
        this.a = widthDp;
        this.b = heightDp;
    }
}
