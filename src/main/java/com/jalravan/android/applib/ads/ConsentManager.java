/*
 * Keeps consent state in static fields and pushes it to AdsSwitcher.provider. applyStatus combines
 * a given status, or the stored one when none is given, with the EEA answer from
 * ConsentInformation into eeaStatus and AdsSwitcher.personalized. requestUpdate applies the stored
 * status, then asks for fresh consent info at most once per throttle gap. showConsentForm skips
 * users already known to be outside the EEA and lets only one ConsentFormPresenter run at a time.
 */
package com.jalravan.android.applib.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.RequestThrottle;
import androidx.lifecycle.LifecycleOwner;

import app.util.CompatUtils;
import app.wordlist.WordListService;
import com.jalravan.android.ultimatewordsearch.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Captures intricate logic surrounding the consent SDK and eea resident detection logic
 */
public enum ConsentManager {; // utility

    /**
     * Set only by showConsentForm through compareAndSet. Reset by ConsentFormCallback and by the
     * presenter's onDestroy, which is what allows a later form to open.
     */
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * Whether the user is in the EEA, as last determined
     */
    public static EeaStatus eeaStatus = EeaStatus.NOT_DETERMINED;
    /**
     * Must be non-null before requestUpdate or ConsentFormPresenter.run(); both throw
     * RuntimeException otherwise.
     */
    public static CompatUtils configuration;

    /**
     * requestUpdate reads lastRequestMillis as the time of the last request and minGapMillis as
     * the minimum gap between requests, both in elapsedRealtime milliseconds.
     */
    public static final RequestThrottle requestThrottle = new RequestThrottle(0);

    public static void applyStatus(
            final @NonNull Context context,
            @Nullable final ConsentStatus consentStatus,
            final boolean forSet
    ) {
        // forSet means the caller records a new status, so null is rejected. With forSet false,
        // null means use the stored status from b().
        if (forSet && consentStatus == null) {
            throw new NullPointerException("Updated consentStatus must not be null.");
        }

        final var info = ConsentInformation.e(context);
        final var actualConsentStatus = consentStatus != null ? consentStatus : info.b();
        final var isInEea = info.g();

        // Cases: a known status is stored and sets personalized only for PERSONALIZED. UNKNOWN
        // with isInEea gives EEA and non-personalized ads. UNKNOWN outside the EEA with forSet
        // stores PERSONALIZED and NON_EEA. Anything else leaves NOT_DETERMINED and
        // non-personalized ads. Example: NON_PERSONALIZED with isInEea false gives NON_EEA and
        // personalized false.
        if ((actualConsentStatus != ConsentStatus.UNKNOWN) || isInEea) {
            if (actualConsentStatus == ConsentStatus.UNKNOWN) {
                ConsentManager.eeaStatus = EeaStatus.EEA;
                // The embedded assignment also updates AdsSwitcher.personalized, which
                // updateProvider hands to a new AdManager.
                AdsSwitcher.provider.updateConsent(context, AdsSwitcher.personalized = false);
            } else {
                info.l(actualConsentStatus, "programmatic");
                ConsentManager.eeaStatus = isInEea ? EeaStatus.EEA : EeaStatus.NON_EEA;
                AdsSwitcher.provider.updateConsent(context, AdsSwitcher.personalized = actualConsentStatus == ConsentStatus.PERSONALIZED);
            }
        } else if (forSet) {
            info.l(ConsentStatus.PERSONALIZED, "programmatic");
            ConsentManager.eeaStatus = EeaStatus.NON_EEA;
            AdsSwitcher.provider.updateConsent(context, AdsSwitcher.personalized = true);
        } else {
            ConsentManager.eeaStatus = EeaStatus.NOT_DETERMINED;
            AdsSwitcher.provider.updateConsent(context, AdsSwitcher.personalized = false);
        }
    }

    public static void requestUpdate(final @NonNull Context context) {

        if (ConsentManager.configuration == null) {
            throw new RuntimeException("BUG! Missing configuration! Has 'init(...)' been called?");
        }

        final var applicationContext = context.getApplicationContext();

        applyStatus(applicationContext, null, false);

        // throttle consent info requests
        final long now = SystemClock.elapsedRealtime();
        final long lastRequest = requestThrottle.lastRequestMillis;
        final boolean due;
        // A negative lastRequestMillis skips the gap check. Example: with a gap of 60000 ms and a
        // last request at 10000, a call at 50000 is skipped, while one at 70000 requests and
        // stores 70000.
        if (lastRequest >= 0L && now - lastRequest < requestThrottle.minGapMillis) {
            due = false;
        } else {
            requestThrottle.lastRequestMillis = now;
            due = true;
        }

        if (due) {
            final var callback = new WordListService(applicationContext);
            ConsentInformation.e(applicationContext).j(new String[] { applicationContext.getString(R.string.ads_admob_pub_id)}, callback);
        }
    }

    public static void showConsentForm(
            final @NonNull Activity activity,
            final @NonNull LifecycleOwner lifecycleOwner,
            final boolean requestConsentStatusUpdate
    ) {
        final var applicationContext = activity.getApplicationContext();

        if (ConsentManager.eeaStatus == EeaStatus.NON_EEA) {
            return;
        }

        // Read before requestUpdate runs, so the early return below depends on the status stored
        // before this call. With an update requested, a form opens only when that status is still
        // UNKNOWN.
        var consentStatus = ConsentInformation.e(applicationContext).b();

        if (requestConsentStatusUpdate) {
            requestUpdate(applicationContext);
            if (consentStatus != ConsentStatus.UNKNOWN) {
                return;
            }
        }

        if (!inProgress.compareAndSet(false, true)) {
            // Already in progress, nothing to do
            return;
        }

        new ConsentFormPresenter(lifecycleOwner, activity, applicationContext).run();
    }
}
