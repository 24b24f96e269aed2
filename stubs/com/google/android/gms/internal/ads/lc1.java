// Stand-in for an ExoPlayer-style player: q = its internal state (oc1).
package com.google.android.gms.internal.ads;

public final class lc1 {
    public final oc1 q = new oc1();
}
