// Stand-in for Google Mobile Ads' native ad implementation: a.A() = destroy.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class jm extends d4.d_2 {

    public final Engine a = new Engine();

    public static final class Engine {
        public void A() throws RemoteException {
        }
    }
}
