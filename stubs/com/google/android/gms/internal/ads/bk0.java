// Stand-in for Mobile Ads' ad request service: r = scheduler (for timeouts), s = background executor
// (fx0), t = listening executor (ew0), u = the ad loader (la0).
package com.google.android.gms.internal.ads;

public final class bk0 {
    public final Object r;
    public final Object s;
    public final Object t;
    public final Object u;

    public bk0(Object scheduler, Object executor, Object listeningExecutor, Object loader) {
        this.r = scheduler;
        this.s = executor;
        this.t = listeningExecutor;
        this.u = loader;
    }
}
