// Stand-in for Play-services basement's InstantApps / PlatformVersion helpers.
package platform;

import android.content.Context;
import android.os.Build;

public final class PlatformUtils {
    public static boolean isInstantApp(Context context) {
        // Calls the API 26 method without a version check, unlike Play services' InstantApps,
        // which checks the platform version first.
        return context.getPackageManager().isInstantApp();
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
