/*
 * Attached by AdManager.showInterstitial to one shown object. f and g each detach it by passing
 * null to ad.b and tell the host activity that the interstitial closed, while h does nothing.
 */
package com.jalravan.android.applib.ads;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleCallback;

public final class FullScreenAdCallback extends f.e_2 {
    public final AdManager owner;
    public final z3.a_2 ad;
    public final PlayPuzzleCallback host;

    @Override
    public final void h() {
    }

    @Override
    public final void f() {
        this.ad.b(null);
        this.owner.getClass();
        PlayPuzzleCallback host = this.host;
        // host may be null, in which case only the detach happens.
        if (host != null) {
            host.activity.onInterstitialClosed();
        }
    }

    @Override
    public final void g() {
        this.ad.b(null);
        this.owner.getClass();
        PlayPuzzleCallback host = this.host;
        if (host != null) {
            host.activity.onInterstitialClosed();
        }
    }

    public FullScreenAdCallback(AdManager adManager, z3.a_2 ad, PlayPuzzleCallback host) {
        this.owner = adManager;
        this.ad = ad;
        this.host = host;
    }
}
