// Stand-in for two builders merged under the name x1.h_2: the Crashlytics BinaryImage
// builder (q = baseAddress, r = size, s = name, t = uuid; e = build) and datatransport's
// ClientMetrics builder (q = window, r = log source metrics, s = global metrics, t = app namespace).
package x1;

import java.util.ArrayList;

public final class h_2 {

    public final int kind;
    public Object q;
    public Object r = new ArrayList();
    public Object s;
    public Object t;

    public h_2(int kind) {
        this.kind = kind;
    }

    /**
     * Builds an array with no checks, where the BinaryImage builder throws IllegalStateException
     * for unset required fields.
     */
    public Object e() {
        return new Object[] {q, r, s, t};
    }
}
