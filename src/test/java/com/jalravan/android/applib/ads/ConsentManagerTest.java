/*
 * Drives ConsentManager.requestUpdate, then reads the resulting EEA status, the consent stored by
 * ConsentInformation and AdsSwitcher.personalized. The SDK's answer arrives through the main
 * looper, so idling separates what requestUpdate does at once from what the answer does.
 * requestThrottle is static and is therefore reset before each test.
 */
package com.jalravan.android.applib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consent refresh as the app starts it, against the consent SDK stand-in (outside the EEA). */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newRequestAllowed() {
        // -1 stands for no earlier request, so the first requestUpdate of each test is not skipped
        // as too soon after one from an earlier test.
        ConsentManager.requestThrottle.lastRequestMillis = -1L;
    }

    @Test
    public void firstRefreshOutsideEeaStoresPersonalisedConsent() {
        ConsentManager.requestUpdate(context);
        // The stored status is still UNKNOWN until the SDK answers.
        assertEquals(EeaStatus.NOT_DETERMINED, ConsentManager.eeaStatus);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EeaStatus.NON_EEA, ConsentManager.eeaStatus);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.e(context).b());
        assertTrue(AdsSwitcher.personalized);
    }

    @Test
    public void storedChoiceIsAppliedAtOnce() {
        // With a choice already stored, requestUpdate applies it before any answer, so these
        // checks need no idle.
        ConsentInformation.e(context).l(ConsentStatus.NON_PERSONALIZED, "programmatic");
        ConsentManager.requestUpdate(context);
        assertEquals(EeaStatus.NON_EEA, ConsentManager.eeaStatus);
        assertFalse(AdsSwitcher.personalized);
    }

    @Test
    public void requestsWithinTheMinimumGapAreSkipped() {
        ConsentManager.requestUpdate(context);
        shadowOf(Looper.getMainLooper()).idle();
        ConsentInformation.e(context).l(ConsentStatus.NON_PERSONALIZED, "programmatic");
        // This call comes right after the first one and falls inside the throttle gap, so no
        // request goes out and nothing overwrites the choice set just before.
        ConsentManager.requestUpdate(context);
        shadowOf(Looper.getMainLooper()).idle();
        // No second SDK answer: the stored choice stays as set.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.e(context).b());
    }
}
