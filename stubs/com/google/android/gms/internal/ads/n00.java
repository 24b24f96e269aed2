// Stand-in for a Mobile Ads event carrying one argument: kind 0 = "ad loaded" (l00.c with the info).
package com.google.android.gms.internal.ads;

import ads.client.AdRequestInfo;

public final class n00 implements g91.Event {
    public final int kind;
    public final Object arg;

    public n00(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void a(Object listener) {
        if (kind == 0) {
            ((l00) listener).c((AdRequestInfo) arg);
        }
    }
}
