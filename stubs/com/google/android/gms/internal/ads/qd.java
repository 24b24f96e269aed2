// Stand-in for Mobile Ads' flag keys with their defaults: q6 = load through the listening executor
// (off), u4 = request timeout in seconds.
package com.google.android.gms.internal.ads;

public final class qd {
    public static final qd q6 = new qd(Boolean.FALSE);
    public static final qd u4 = new qd(Integer.valueOf(60));

    public final Object a;

    private qd(Object defaultValue) {
        this.a = defaultValue;
    }
}
