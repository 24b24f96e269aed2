// Stand-in for datatransport's EventInternal.Builder (here t6.b_2): p = setTransportName,
// n = setEncodedPayload, b = code, d = event millis, e = uptime millis, f = metadata; c = build.
package t6;

import java.util.Map;

public final class b_2 {

    public final int kind;
    public String a;
    public Integer b;
    public f3.k_2 payload;
    public long d;
    public long e;
    public Map f;

    public b_2(int kind) {
        this.kind = kind;
    }

    public b_2 p(String transportName) {
        this.a = transportName;
        return this;
    }

    public b_2 n(f3.k_2 payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Builds even with fields unset, where the AutoValue builder throws IllegalStateException for
     * missing required ones.
     */
    public f3.h_2 c() {
        return new f3.h_2(a, b, payload, d, e, f);
    }
}
