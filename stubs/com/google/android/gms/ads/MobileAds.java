// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialising does no
// network work and completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Passes null where the SDK passes an InitializationStatus.
            listener.onInitializationComplete(null);
        }
    }
}
