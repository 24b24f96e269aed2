// Stand-in for Play services' DynamiteModule.VersionPolicy: extract = selectModule.
package common;

import android.content.Context;

import modules.CompatDiscover;

public interface ModuleSelector {

    CompatDiscover extract(Context context, String moduleId, VersionSource versions);
}
