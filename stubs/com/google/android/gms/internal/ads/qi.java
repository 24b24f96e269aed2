// Stand-in for the proxy of a remote IInitializationCallback.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class qi extends f9 implements si {
    public qi(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.initialization.IInitializationCallback", 0);
    }
}
