/*
 * One settings object, created at class load with argument 0 and shared by every caller.
 */
package unlocks;

import com.google.android.gms.internal.measurement.k3_2;

/**
 * Holds the one unlock state of the app (entered codes and the features they unlock).
 */
public final class Unlocks {

    public static final k3_2 settings = new k3_2(0);

    private Unlocks() {
    }
}
