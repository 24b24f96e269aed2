// Stand-in for the Play-services measurement service host: one instance holding its logger.
package measurement;

import android.content.Context;

public final class MeasurementHost {
    public static MeasurementHost instance;
    public final MeasurementLog log = new MeasurementLog();
    /** Data collection; nothing sets it apart from this default. */
    public boolean defaultEnabled = true;

    public boolean isEnabled() {
        return defaultEnabled;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public static synchronized MeasurementHost getInstance(Context context, Object options, Long initTime) {
        if (instance == null) {
            instance = new MeasurementHost();
        }
        return instance;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
