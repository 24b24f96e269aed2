// Stand-in for an ExoPlayer-style constant holder: a = the API level the player was built against.
package com.google.android.gms.internal.ads;

public final class hl0 {
    public static final int a = android.os.Build.VERSION.SDK_INT;

    private hl0() {
    }
}
