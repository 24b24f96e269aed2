// Stand-in for a Mobile Ads event carrying one argument: kind 10 = "ad failed" (l00.J with the error).
package com.google.android.gms.internal.ads;

public final class jx implements g91.Event {
    public final int kind;
    public final Object arg;

    public jx(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void a(Object listener) {
        if (kind == 10) {
            ((l00) listener).J((zzded) arg);
        }
    }
}
