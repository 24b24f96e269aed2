/*
 * Holds six ad format keys in a read-only list; adding or removing throws
 * UnsupportedOperationException, and a key's index is its sort position, e.g. "banner" is 0.
 */
package ordering;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fixed order of the ad request's known keys; StringOrderComparator sorts by position in it.
 */
public final class KeyOrder {
    public static final List order = Collections.unmodifiableList(Arrays.asList(
            "banner", "interstitial", "rewarded", "rewarded_interstitial", "native", "app_open"));

    private KeyOrder() {
    }
}
