// Stand-in for a Mobile Ads video player wrapper: s = the player (lc1).
package com.google.android.gms.internal.ads;

public final class c11 {
    public final Object s;

    public c11(Object player) {
        this.s = player;
    }
}
