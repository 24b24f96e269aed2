// Stand-in for Mobile Ads' merged transform functions: kind 2 hands the ad response on as it is.
package functions;

public final class IndexedTransform {
    public final int kind;
    public final Object arg;

    public IndexedTransform(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    public Object a(Object input) {
        return input;
    }
}
