// Stand-in for Mobile Ads' debug-log flag: c = whether debug values are replaced by a placeholder.
// Off here.
package com.google.android.gms.internal.ads;

public final class cr {
    private cr() {
    }

    public static boolean c() {
        return false;
    }
}
