/*
 * Exposes Unlocks.settings under a second name; it holds the same object, not a copy.
 */
package billing;

import com.google.android.gms.internal.measurement.k3_2;

import unlocks.Unlocks;

/**
 * The purchase check of the ads code: the same unlock state as Unlocks.settings (j = ads removed).
 */
public final class Purchases {

    public static final k3_2 checker = Unlocks.settings;

    private Purchases() {
    }
}
