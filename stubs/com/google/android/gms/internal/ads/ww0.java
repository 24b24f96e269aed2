// Stand-in for Mobile Ads' FluentFuture: r = from(future).
package com.google.android.gms.internal.ads;

public final class ww0 extends ex0 {
    private ww0(Object value, Throwable error) {
        super(value, error);
    }

    public static ww0 r(ex0 future) {
        return future instanceof ww0 ? (ww0) future : new ww0(future.value, future.error);
    }
}
