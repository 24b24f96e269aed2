// Stand-in for datatransport's LogSourceMetrics (here i3.e_2).
package i3;

import java.util.List;

public final class e_2 {

    public final String logSource;
    public final List dropped;

    public e_2(String logSource, List dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
