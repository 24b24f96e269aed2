/*
 * Delegates to Arrays.copyOf, which truncates the array or pads it with 0f up to the length.
 */
package util;

import java.util.Arrays;

public final class ArrayUtil {
    public static float[] copyOf(float[] array, int length) {
        return Arrays.copyOf(array, length);
    }
}
