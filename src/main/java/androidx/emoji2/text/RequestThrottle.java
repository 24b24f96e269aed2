/*
 * A mutable holder of throttle state that does no timing itself, so callers read and update both
 * fields.
 */
package androidx.emoji2.text;

/**
 * Request throttle (ConsentManager.requestThrottle): minGapMillis is the minimum gap between
 * requests in milliseconds, lastRequestMillis the elapsedRealtime of the last request; a negative
 * lastRequestMillis means none yet.
 */
public final class RequestThrottle {

    public final int kind;
    /**
     * Defaults to 60000 ms, one minute.
     */
    public long minGapMillis = 60000L;
    public long lastRequestMillis = -1L;

    public RequestThrottle(int kind) {
        this.kind = kind;
    }
}
