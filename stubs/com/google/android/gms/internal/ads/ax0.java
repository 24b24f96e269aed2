// Stand-in for Mobile Ads' immediately failed future.
package com.google.android.gms.internal.ads;

public final class ax0 extends ex0 {
    public ax0(Throwable error) {
        super(null, error);
    }
}
