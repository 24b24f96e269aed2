// Stand-in for datatransport's TimeWindow (here i3.g_2).
package i3;

public final class g_2 {

    public final long startMs;
    public final long endMs;

    public g_2(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
