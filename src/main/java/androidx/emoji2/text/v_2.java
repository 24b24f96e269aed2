package androidx.emoji2.text;

/**
 * Request throttle (ConsentManager.requestThrottle): a is the minimum gap between requests in
 * milliseconds, b the elapsedRealtime of the last request; a negative b means none yet.
 */
public final class v_2 {

    public final int kind;
    public long a = 60000L;
    public long b = -1L;

    public v_2(int kind) {
        this.kind = kind;
    }
}
