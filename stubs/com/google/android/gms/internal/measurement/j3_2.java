// Stand-in for a Play-services measurement internal: the parsed hermetic flag overrides
// (package name to flag name to value).
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class j3_2 {
    public final Map overrides;

    public j3_2(Map overrides) {
        this.overrides = overrides;
    }
}
