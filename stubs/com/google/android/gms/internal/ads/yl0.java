// Stand-in for Mobile Ads' debug-log info: a = the debug string.
package com.google.android.gms.internal.ads;

public final class yl0 {
    public final String a;

    public yl0(String debugString) {
        this.a = debugString;
    }
}
