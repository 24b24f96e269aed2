/*
 * Fetches the FirebaseAnalytics instance at construction and stores it as an Object, so users cast
 * it back. enabled starts false.
 */
package tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics client's state: the Firebase Analytics instance and whether collection is on
 * (GDPRConsentDialogFragment.applyDataCollectionConsent keeps it in step with the stored choice).
 */
public class AnalyticsState {

	public boolean enabled;
	public Object analytics;

	public AnalyticsState(Context context) {
		analytics = FirebaseAnalytics.getInstance(context);
	}
}
