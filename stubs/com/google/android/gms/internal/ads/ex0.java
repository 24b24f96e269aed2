// Stand-in for Mobile Ads' ListenableFuture. The stand-in futures are always complete: a value, or an
// error (when error is not null).
package com.google.android.gms.internal.ads;

public class ex0 {
    public final Object value;
    public final Throwable error;

    public ex0(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
