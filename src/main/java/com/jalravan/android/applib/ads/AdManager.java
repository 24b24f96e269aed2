/*
 * Manages banner, native and full-screen ad objects for the puzzle screens. The constructor
 * initializes MobileAds, registers an OrientationListener and starts the first load.
 * loadInterstitial keeps one cached or pending object per orientation and AdLoadCallback fills
 * that slot. showInterstitial takes the object out, starts the next load and shows it once a
 * countdown runs out. updateConsent and buildAdRequest share the personalized flag, so every
 * request built afterwards carries the current choice, and the destroyed flag set by destroy turns
 * later calls into no-ops.
 */
package com.jalravan.android.applib.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleCallback;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.measurement.k3_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import events.AdsEventListener;
import logging.ErrorLog;
import monetization.AdsProvider;
import unlocks.Unlocks;

import y3.b0_2;

public final class AdManager extends AdsProvider {
    /**
     * Cached object for landscape; either a non-null value here or landscapeLoading being true is
     * enough to block another landscape load.
     */
    public z3.a_2 landscapeAd;
    public boolean landscapeLoading;
    public z3.a_2 portraitAd;
    public boolean portraitLoading;
    public d4.d_2 nativeAd;
    /**
     * Held weakly so the manager does not keep the activity's banner view alive after the activity
     * goes away.
     */
    public WeakReference bannerRef;
    public boolean destroyed;
    /**
     * Number of further showInterstitial calls before one may be shown; it is reset on a schedule
     * and can go negative.
     */
    public int interstitialCountdown;
    /**
     * elapsedRealtime of the last countdown reset, zero until the first showInterstitial call.
     */
    public long lastCountdownResetMs;
    public boolean skipNextInterstitial;
    public boolean personalized;
    public final AdsEventListener settings;
    /**
     * A Configuration.ORIENTATION_* value that OrientationListener keeps current; the ad slot is
     * chosen from it.
     */
    public int orientation;
    public OrientationListener orientationListener;

    public AdManager(Context context, AdsEventListener consentManager, boolean personalized) {
        Context applicationContext = context.getApplicationContext();
        k3_2 consentUtils = Unlocks.settings;
        if (consentUtils.j(applicationContext) && consentUtils.j(applicationContext)) {
            throw new IllegalStateException("BUG! Use 'NoAds' not 'RealAds' if all ad types are disabled.");
        }
        this.settings = consentManager;
        orientation = applicationContext.getResources().getConfiguration().orientation;
        OrientationListener listener = new OrientationListener(this, applicationContext);
        orientationListener = listener;
        // Registered on the application context so destroy can unregister it through the same
        // context.
        applicationContext.registerComponentCallbacks(listener);
        AdsInitListener initCallback = new AdsInitListener();
        MobileAds.initialize(applicationContext, initCallback);
        // Runs before loadInterstitial so the first request already carries the personalized
        // choice.
        updateConsent(applicationContext, personalized);
        loadInterstitial(applicationContext);
        if (!destroyed) {
            applicationContext.getApplicationContext();
            this.settings.getClass();
        }
    }

    @Override
    public final void updateConsent(Context context, boolean personalized) {
        this.personalized = personalized;
        Context applicationContext = context.getApplicationContext();
        this.settings.getClass();
        // Only a banner that was already created and is still reachable gets reloaded, with a
        // request built from the new flag; cached full-screen objects are kept as loaded.
        if (!Unlocks.settings.j(applicationContext)) {
            Reference reference = this.bannerRef;
            if (reference != null) {
                p3.k_2 banner = (p3.i_2) reference.get();
                if (banner != null) {
                    banner.b(new p3.f_2(buildAdRequest()));
                }
            }
        }
    }

    public final a2.g_2 buildAdRequest() {
        a2.g_2 builder = new a2.g_2(10);
        if (!this.personalized) {
            // Request non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.o(extras);
        }
        return builder;
    }

    @Override
    public final boolean showInterstitial(PlayPuzzleActivity playPuzzleActivity, PlayPuzzleCallback callback) {
        z3.a_2 ad;
        if (this.destroyed) {
            return false;
        }
        Context applicationContext = playPuzzleActivity.getApplicationContext();
        this.settings.getClass();
        if (Unlocks.settings.j(applicationContext)) {
            return false;
        }
        int orientation = this.orientation;
        // Any orientation other than portrait or landscape leaves ad null, so nothing is shown,
        // and the null branch below calls loadInterstitial, which also refuses that orientation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ad = this.portraitAd;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ad = this.landscapeAd;
        } else {
            ad = null;
        }
        // Every call consumes the skip flag, whether or not an ad would have been shown.
        boolean skip = this.skipNextInterstitial;
        this.skipNextInterstitial = false;
        long now = SystemClock.elapsedRealtime();
        long last = this.lastCountdownResetMs;
        // Every 6 hours reset the countdown; fresh installs wait longer between interstitials.
        if (last == 0 || now - last > 21600000) {
            this.lastCountdownResetMs = now;
            float days;
            try {
                long installTime = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).firstInstallTime;
                long sinceInstall = System.currentTimeMillis() - installTime;
                days = ((float) sinceInstall) / (1.0E3f * 60.0f * 60.0f * 24.0f);
                // A negative age (wall clock behind the install time) and a failed lookup both
                // count as an old install, which gives the shortest countdown of 2.
                if (days < 0.0f) {
                    days = Float.MAX_VALUE;
                }
            } catch (Exception ex) {
                days = Float.MAX_VALUE;
            }
            int countdown;
            // Example: an install 1.5 days old gives 6, this same call decrements it to 5, and the
            // sixth call after this one takes it to -1 and may show.
            if (days < 1.0f) {
                countdown = 10;
            } else if (days < 2.0f) {
                countdown = 6;
            } else if (days < 5.0f) {
                countdown = 4;
            } else {
                countdown = 2;
            }
            this.interstitialCountdown = countdown;
        }
        boolean shown = false;
        // The pre-decrement runs on every call; once negative the count stays negative, so later
        // calls keep qualifying until the next reset.
        if (--this.interstitialCountdown < 0 && !skip && ad != null) {
            // The slot is emptied before loadInterstitial so its cached-object check does not
            // block fetching the replacement.
            if (ad == this.portraitAd) {
                this.portraitAd = null;
            } else if (ad == this.landscapeAd) {
                this.landscapeAd = null;
            }
            loadInterstitial(applicationContext.getApplicationContext());
            // The FullScreenAdCallback is attached before ad.c(playPuzzleActivity) is called, so
            // it is in place for the whole call.
            ad.b(new FullScreenAdCallback(this, ad, callback));
            try {
                ad.c(playPuzzleActivity);
                shown = true;
            } catch (Exception crash) {
                ErrorLog.report(this, "Unexpected error on showing interstitial ad.", crash);
                l6.d_2.a().b(crash);
            }
        } else if (ad == null) {
            loadInterstitial(applicationContext);
        }
        return shown;
    }

    public final void loadInterstitial(Context context) {
        if (this.destroyed) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        this.settings.getClass();
        if (Unlocks.settings.j(applicationContext)) {
            return;
        }
        int orientation = this.orientation;
        // At most one ad per orientation is cached or loading.
        if ((orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_LANDSCAPE)
                || (orientation == Configuration.ORIENTATION_PORTRAIT && (this.portraitAd != null || this.portraitLoading))
                || (orientation == Configuration.ORIENTATION_LANDSCAPE && (this.landscapeAd != null || this.landscapeLoading))) {
            return;
        }
        // False here means landscape, because other orientations returned above.
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        String adUnitId = applicationContext.getString(R.string.ads_admob_interstitial_ad_unit_id);
        a2.g_2 request = buildAdRequest();
        // The loading flag is set right after the request is issued; AdLoadCallback clears it for
        // the same orientation on success or error.
        z3.a_2.a(applicationContext, adUnitId, new p3.f_2(request), new AdLoadCallback(this, portrait));
        if (portrait) {
            this.portraitLoading = true;
        } else {
            this.landscapeLoading = true;
        }
    }

    @Override
    public final void showBanner(PlayPuzzleActivity playPuzzleActivity) {
        if (this.destroyed) {
            return;
        }
        Context applicationContext = playPuzzleActivity.getApplicationContext();
        this.settings.getClass();
        // Looking up R.id.admob_ad_banner means repeat calls add at most one banner to the
        // activity.
        if (Unlocks.settings.j(applicationContext) || playPuzzleActivity.findViewById(R.id.admob_ad_banner) != null) {
            return;
        }
        ViewGroup adPanel = playPuzzleActivity.findViewById(R.id.ad_panel);
        if (adPanel == null) {
            // A missing ad_panel is thrown as a layout error, unlike the silent returns for a
            // hidden or unmeasured panel.
            throw new RuntimeException("BUG! Container for ad view is missing!");
        }
        // A zero width or height means the panel has not been laid out yet.
        if (adPanel.getVisibility() == View.GONE) {
            return;
        }
        if (adPanel.getWidth() == 0 || adPanel.getHeight() == 0) {
            return;
        }
        p3.i_2 adView = new p3.i_2(playPuzzleActivity);
        // The reference is replaced each time a banner is created, so destroy and updateConsent
        // reach only the latest one.
        this.bannerRef = new WeakReference(adView);
        adView.setId(R.id.admob_ad_banner);
        adView.setAdUnitId(applicationContext.getString(R.string.ads_admob_banner_ad_unit_id));
        DisplayMetrics dm = new DisplayMetrics();
        playPuzzleActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts the panel width from pixels to density-independent units, truncating; e.g. 1080
        // px at density 3.0 gives 360.
        int screenWidth = (int) (adPanel.getWidth() / dm.density);
        p3.g_2 size = zq.f(applicationContext, screenWidth, 1);
        size.d = true;
        adView.setAdSize(size);
        // The view is attached first, then its request is made with the current personalized
        // setting.
        adPanel.addView(adView);
        a2.g_2 request = buildAdRequest();
        p3.f_2 req = new p3.f_2(request);
        adView.b(req);
    }

    @Override
    public final void destroy(Context context) {
        // Repeat calls return here, so cleanup runs at most once.
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        Reference reference = this.bannerRef;
        if (reference != null) {
            p3.i_2 adView = (p3.i_2) reference.get();
            if (adView != null) {
                // The banner is detached from its parent before adView.a() is called and the
                // reference cleared.
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
                }
                adView.a();
                this.bannerRef.clear();
            }
            this.bannerRef = null;
        }
        d4.d_2 currentNativeAd = this.nativeAd;
        if (currentNativeAd != null) {
            try {
                // The native object is cast to jm to call A() on its a field; a RemoteException is
                // only logged, and the field is cleared anyway.
                jm jmAd = (jm) currentNativeAd;
                jmAd.a.A();
            } catch (RemoteException ex) {
                b0_2.h("", ex);
            }
            this.nativeAd = null;
        }
        // Cached slots are dropped; a load still pending is stored nowhere, because AdLoadCallback
        // checks destroyed.
        this.landscapeAd = null;
        this.portraitAd = null;
        OrientationListener orientationListener = this.orientationListener;
        if (orientationListener != null) {
            context.getApplicationContext().unregisterComponentCallbacks(orientationListener);
            this.orientationListener = null;
        }
    }

    @Override
    public final void markSkipNextInterstitial() {
        // The next showInterstitial call consumes this flag and then shows nothing, even if the
        // countdown has run out.
        this.skipNextInterstitial = true;
    }
}
