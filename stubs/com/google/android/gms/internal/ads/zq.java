// Stand-in for Google Mobile Ads' anchored adaptive banner size lookup (AdSize factory): f(context,
// widthDp, kind) gives an AdSize of that width and the smallest anchored banner height, 50 dp.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zq {

    private zq() {
    }

    public static p3.g_2 f(Context context, int widthDp, int kind) {
        return new p3.g_2(widthDp, 50);
    }
}
