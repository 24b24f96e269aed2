package com.jalravan.android.applib.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import billing.Purchases;
import events.AdsEventListener;
import monetization.AdsProvider;

import com.google.android.gms.internal.ads.zq;

/**
 * Central ads point
 */
public enum AdsSwitcher {; // utility

    /**
     * Replaced only by updateProvider, and only when active changes.
     */
    public static AdsProvider provider = new NoOpAdsProvider();
    public static boolean active;
    public static boolean personalized;

    /**
     * Computes the adaptive banner height for the given width.
     *
     * @param context The {@link Context}.
     * @param columnWidthPx The desired width of the ad, in pixels.
     * @return The adaptive ad height for the given width, in pixels.
     */
    public static int adaptiveBannerHeight(final @NonNull Context context, final int columnWidthPx) {
        // The width is converted to dp for the size lookup, and the height back to px. With
        // density 2.0, 720 px becomes 360 dp, and a 50 dp height gives 100 px. Both casts
        // truncate.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        float density = displayMetrics.density;
        float adWidthDp = columnWidthPx / density;

        @NonNull p3.g_2 adSize = zq.f(context, (int) adWidthDp, 1);

        adSize.d = true;

        return (int) (adSize.b * density);
    }

    public static void updateProvider(final @NonNull Context context, final @NonNull AdsEventListener adsEventListener) {

        final var applicationContext = context.getApplicationContext();

        boolean hasAdsRemoval = Purchases.checker.j(applicationContext);
        // Ads stay on unless the purchase check reports ad removal.
        boolean adsActive = !(hasAdsRemoval && Purchases.checker.j(applicationContext));

        // The old provider is destroyed before it is replaced. An unchanged state keeps the
        // current provider, and a new AdManager takes the current personalized flag.
        if (active != adsActive) {
            provider.destroy(context);

            if (adsActive) {
                provider = new AdManager(applicationContext, adsEventListener, personalized);
            } else {
                provider = new NoOpAdsProvider();
            }

            active = adsActive;
        }
    }
}
