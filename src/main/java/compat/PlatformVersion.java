/*
 * Answers whether the device runs Android 12 or later.
 */
package compat;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** True from Android 12 (API 31), where the platform runs expedited work itself. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
