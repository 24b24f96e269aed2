// Stand-in for the Google consent SDK's com.google.ads.consent.ConsentFormListener, under the
// names the files use: a = onConsentFormClosed, b = onConsentFormError, c =
// onConsentFormLoaded, d = onConsentFormOpened.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /**
     * Takes only the status; the SDK's onConsentFormClosed also passes an ad-free preference.
     */
    public void a(ConsentStatus status) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
