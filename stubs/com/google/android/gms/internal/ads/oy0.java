// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: T = onAdLoaded, S = onAdFailedToLoad.
package com.google.android.gms.internal.ads;

public abstract class oy0 {

    public void T(Object ad) {
    }

    public void S(p3.l_2 error) {
    }
}
