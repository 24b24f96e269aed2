// Stand-in for Firebase Crashlytics custom keys (FirebaseCrashlytics.setCustomKey(String, String) and
// its collection switch) under the name the file uses. It accepts keys and does nothing else.
package diag;

public final class DiagnosticKeys {

    private static final DiagnosticKeys INSTANCE = new DiagnosticKeys();

    /** Whether crash collection is on; the stand-in leaves it on. */
    public boolean enabled = true;

    private DiagnosticKeys() {
    }

    public static DiagnosticKeys getInstance() {
        return INSTANCE;
    }

    public void setKey(String key, String value) {
    }
}
