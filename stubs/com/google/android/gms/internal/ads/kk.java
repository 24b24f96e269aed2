// Stand-in for the stub side of lk: I3 = asInterface(binder), null for a null binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class kk {
    private kk() {
    }

    public static lk I3(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnSettingsChangedListener");
        return local instanceof lk ? (lk) local : () -> binder;
    }
}
