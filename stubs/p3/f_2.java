// Stand-in for Google Mobile Ads' AdRequest (built from its builder).
package p3;

public final class f_2 {

    public final a2.g_2 builder;

    public f_2(a2.g_2 builder) {
        this.builder = builder;
    }
}
