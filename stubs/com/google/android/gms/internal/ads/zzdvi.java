// Stand-in for a Mobile Ads ad request error: a = the error code (1 = invalid request, 3 = no fill).
package com.google.android.gms.internal.ads;

public final class zzdvi extends Exception {
    public final int a;

    public zzdvi(int code) {
        super("Ad request error " + code);
        this.a = code;
    }
}
