// Stand-in for datatransport's GlobalMetrics (here i3.b_2).
package i3;

public final class b_2 {

    public final f_2 storageMetrics;

    public b_2(f_2 storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
