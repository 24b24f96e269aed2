// Stand-in for a Mobile Ads ad request as the request service gets it: t = its request id.
package com.google.android.gms.internal.ads;

public final class zn {
    public final String t;

    public zn(String requestId) {
        this.t = requestId;
    }
}
