/*
 * Receives the outcome of one load started by AdManager.loadInterstitial and writes it into the
 * manager slot chosen by the portrait flag fixed at construction.
 */
package com.jalravan.android.applib.ads;

import com.google.android.gms.internal.ads.oy0;

public final class AdLoadCallback extends oy0 {
    public final AdManager owner;
    public final boolean portrait;

    @Override
    public final void T(Object adObject) {
        z3.a_2 ad = (z3.a_2) adObject;
        AdManager owner = this.owner;
        // A result arriving after destroy is dropped, so the slots that destroy cleared stay
        // empty; the loading flag is left unchanged in that case.
        if (!owner.destroyed) {
            if (this.portrait) {
                owner.portraitAd = ad;
                owner.portraitLoading = false;
            } else {
                owner.landscapeAd = ad;
                owner.landscapeLoading = false;
            }
        }
    }

    @Override
    public final void S(p3.l_2 error) {
        // Clearing only the flag on error lets the next loadInterstitial call for this orientation
        // try again.
        if (this.portrait) {
            this.owner.portraitLoading = false;
        } else {
            this.owner.landscapeLoading = false;
        }
    }

    public AdLoadCallback(AdManager adManager, boolean portrait) {
        this.owner = adManager;
        this.portrait = portrait;
    }
}
