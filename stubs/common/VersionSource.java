// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions: checkPermission =
// getLocalVersion, queryVersion = getRemoteVersion.
package common;

import android.content.Context;

public interface VersionSource {

    int checkPermission(Context context, String moduleId);

    int queryVersion(Context context, String moduleId, boolean forceStaging);
}
