/*
 * Delegates to Arrays.hashCode, so the same values in the same order always hash equally.
 */
package util;

import java.util.Arrays;

public final class Hashes {
    private Hashes() {
    }

    /** Combined hash of the values, null-safe and order-sensitive. */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
