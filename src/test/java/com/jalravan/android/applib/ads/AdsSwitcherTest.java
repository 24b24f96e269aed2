/*
 * Checks which ads provider AdsSwitcher picks as the unlock state in Unlocks.settings.r changes.
 * It also checks that AdManager's interstitial path returns false and loads nothing when no ad
 * arrives. AdsSwitcher.provider and Unlocks.settings are static and outlive each test. For that
 * reason forgetUnlocks clears r after every test, and the tests call updateProvider again before
 * asserting.
 */
package com.jalravan.android.applib.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleCallback;

import java.util.EnumSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import feature.Feature;
import providers.ProviderCallback;
import unlocks.Unlocks;

/** The ads provider chosen by the unlock state and the interstitial path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class AdsSwitcherTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetUnlocks() {
        // Clears any feature set that a test put into r, so the next test starts without unlocks.
        Unlocks.settings.r = null;
    }

    @Test
    public void appStartKeepsAdsOnWithoutAnUnlock() {
        // WordSearchApplication.onCreate has chosen the provider.
        assertTrue(AdsSwitcher.provider instanceof AdManager);
    }

    @Test
    public void storedUnlockCodesAreRefusedSoAdsStayOn() {
        // A value is stored under "__fucs" and r is cleared so that the check must go to storage.
        // j then reports false and the provider stays AdManager, so this stored string alone does
        // not turn ads off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("__fucs", "noads").commit();
        Unlocks.settings.r = null;
        AdsSwitcher.updateProvider(context, new ProviderCallback(19, null));
        assertFalse(Unlocks.settings.j(context));
        assertTrue(AdsSwitcher.provider instanceof AdManager);
    }

    @Test
    public void adFreeUnlockSwitchesToNoAds() {
        AdsSwitcher.updateProvider(context, new ProviderCallback(19, null));
        // Setting r directly to a set holding NO_ADS switches the provider to NoOpAdsProvider on
        // the next update. Clearing r and updating again switches it back.
        Unlocks.settings.r = EnumSet.of(Feature.NO_ADS);
        AdsSwitcher.updateProvider(context, new ProviderCallback(19, null));
        assertTrue(AdsSwitcher.provider instanceof NoOpAdsProvider);
        Unlocks.settings.r = null;
        AdsSwitcher.updateProvider(context, new ProviderCallback(19, null));
        assertTrue(AdsSwitcher.provider instanceof AdManager);
    }

    @Test
    public void interstitialIsNeverShownWhenNoAdIsDelivered() {
        // A new manager: the one in AdsSwitcher may hold a load started in an earlier test.
        AdManager ads = new AdManager(context, new ProviderCallback(19, null), false);
        PlayPuzzleActivity activity = Robolectric.buildActivity(PlayPuzzleActivity.class).get();
        // More calls than the longest countdown (10): the caller always goes on at once.
        for (int i = 0; i < 12; i++) {
            assertFalse(ads.showInterstitial(activity, new PlayPuzzleCallback(activity, 8)));
            // Idling after each call lets any posted load callbacks run before the next call
            // counts down.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no ad delivered, no portrait ad is kept and the loading flag has returned to false.
        assertNull(ads.portraitAd);
        assertFalse(ads.portraitLoading);
    }
}
