/*
 * Accepts the Mobile Ads initialisation callback and ignores the status it reports.
 */
package com.jalravan.android.applib.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The listener handed to Mobile Ads initialisation; it has nothing to do when it completes.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(Object initializationStatus) {}
}
