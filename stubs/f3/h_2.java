// Stand-in for datatransport's EventInternal (here f3.h_2): a = transport name, b = code,
// c = payload, d = event millis, e = uptime millis, f = metadata.
package f3;

import java.util.Map;

public final class h_2 {

    public final String a;
    public final Integer b;
    public final k_2 c;
    public final long d;
    public final long e;
    public final Map f;

    public h_2(String transportName, Integer code, k_2 payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.a = transportName;
        this.b = code;
        this.c = payload;
        this.d = eventMillis;
        this.e = uptimeMillis;
        this.f = metadata;
    }
}
