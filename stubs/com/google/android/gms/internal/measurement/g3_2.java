// Stand-in for a Play-services measurement internal: the cached UserManager (none here).
package com.google.android.gms.internal.measurement;

import android.os.UserManager;

public final class g3_2 {
    public static UserManager a;
}
