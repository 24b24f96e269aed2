// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics) under the
// name the files use: a() = getInstance(), b(Throwable) = recordException(Throwable).
// It accepts reports and the collection switch, and does nothing else (no network). The switch is
// the one diag.DiagnosticKeys reads.
package l6;

import diag.DiagnosticKeys;

public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    /** getInstance() */
    public static d_2 a() {
        return INSTANCE;
    }

    /** recordException(Throwable) */
    public void b(Throwable throwable) {
    }

    /**
     * Only sets the in-memory DiagnosticKeys switch, while Crashlytics also persists the setting
     * so it holds after a restart.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        DiagnosticKeys.getInstance().enabled = enabled;
    }
}
