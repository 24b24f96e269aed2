// Stand-in for Mobile Ads' signal collection session: i = create one for a context, ad unit name,
// enabled flag and options; m = start it (the stand-in collects nothing).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class n7_2 {

    private n7_2() {
    }

    public static n7_2 i(Context context, String name, boolean enabled, Object options) {
        return new n7_2();
    }

    public void m() {
    }
}
