// Stand-in for datatransport's clocks (n3.b_2): kind 0 is the wall clock, any other the uptime clock.
package timing;

import android.os.SystemClock;

public final class Clock implements n3.b_2 {

    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    @Override
    public long a() {
        return kind == 0 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
