// Stand-in for the Google consent SDK's com.google.ads.consent.ConsentInfoUpdateListener:
// onConsentInfoUpdated, and c() = onFailedToUpdateConsentInfo (its unused argument dropped).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void c();
}
