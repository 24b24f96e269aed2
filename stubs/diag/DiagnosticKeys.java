// Stand-in for Firebase Crashlytics custom keys (FirebaseCrashlytics.setCustomKey(String, String) and
// its collection switch) under the name the file uses. It accepts keys and does nothing else.
package diag;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DiagnosticKeys {

    private static final DiagnosticKeys INSTANCE = new DiagnosticKeys();

    /**
     * Whether crash collection is on, as l6.d_2.setCrashlyticsCollectionEnabled last set it. It
     * starts as the manifest's firebase_crashlytics_collection_enabled says (on when absent).
     */
    public boolean enabled;

    private DiagnosticKeys() {
        Application app = ActivityThread.currentApplication();
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            enabled = metaData == null || metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            enabled = true;
        }
    }

    public static DiagnosticKeys getInstance() {
        return INSTANCE;
    }

    public void setKey(String key, String value) {
    }
}
