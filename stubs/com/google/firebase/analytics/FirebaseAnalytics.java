// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which cannot be
// had here. It accepts events, user properties and the collection switch, and does nothing else.
// Collection starts as the manifest's firebase_analytics_collection_enabled says (on when absent).
package com.google.firebase.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled;

    private FirebaseAnalytics(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            collectionEnabled = metaData == null || metaData.getBoolean("firebase_analytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            collectionEnabled = true;
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    /**
     * Drops the event, unlike Firebase Analytics, which records it for upload while collection is
     * enabled; setUserProperty below likewise keeps nothing.
     */
    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
