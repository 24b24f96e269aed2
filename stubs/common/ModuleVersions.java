// Stand-in for Play services' DynamiteModule version lookups: no modules are present here (0).
package common;

import android.content.Context;

public final class ModuleVersions {

    private ModuleVersions() {
    }

    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
