/*
 * Implements the ads provider with no effect. AdsSwitcher starts with it and switches back to it
 * when ads are off. updateConsent, markSkipNextInterstitial, showBanner and destroy do nothing,
 * showInterstitial returns false, and allocate throws UnsupportedOperationException naming the
 * requested class.
 */
package com.jalravan.android.applib.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import monetization.AdsProvider;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleCallback;

public final class NoOpAdsProvider extends AdsProvider {

    @Override
    public void updateConsent(@NonNull final Context context, final boolean personalized) {}

    @Override
    public boolean showInterstitial(final @NonNull PlayPuzzleActivity activity, final @NonNull PlayPuzzleCallback callback) {
        return false;
    }

    @Override
    public void markSkipNextInterstitial() {

    }

    @Override
    public void showBanner(@NonNull PlayPuzzleActivity activity) {

    }

    @Override
    public void destroy(final @NonNull Context context) {

    }

    @Override
    public Object allocate(final Class aClass) {
        throw new UnsupportedOperationException("Cannot allocate " + aClass);
    }
}
