// Stand-in for a Mobile Ads ad error: a code and a message.
package com.google.android.gms.internal.ads;

public final class zzded {
    public final int a;
    public final String b;

    public zzded(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
