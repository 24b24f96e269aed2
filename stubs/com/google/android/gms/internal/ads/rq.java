// Stand-in for Mobile Ads' app settings: e = the settings JSON, f = when it was last updated (ms).
package com.google.android.gms.internal.ads;

public final class rq {
    public final String e;
    public long f;

    public rq(String json, long updatedMillis) {
        this.e = json;
        this.f = updatedMillis;
    }
}
