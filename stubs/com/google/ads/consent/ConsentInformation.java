// Stand-in for the Google consent SDK's com.google.ads.consent.ConsentInformation, under the
// member names the files use: e = getInstance, b = getConsentStatus, g =
// isRequestLocationInEeaOrUnknown, l = setConsentStatus, j = requestConsentInfoUpdate.
// This device is outside the EEA; the status is stored in shared preferences (UNKNOWN at first)
// and read back; an update makes no network request and reports the stored status to the
// listener on the main thread.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation e(Context context) {
        // A new instance on each call, unlike the SDK's getInstance singleton; state is shared
        // only through the preferences.
        return new ConsentInformation(context);
    }

    public ConsentStatus b() {
        return ConsentStatus.valueOf(prefs.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public boolean g() {
        return false;
    }

    public void l(ConsentStatus status, String source) {
        prefs.edit().putString("consent_status", status.name()).putString("consent_source", source).apply();
    }

    public void j(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(b()));
    }
}
