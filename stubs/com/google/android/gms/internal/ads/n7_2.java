// Stand-in for Mobile Ads' signal collection session: i = create one for a context, ad unit name,
// enabled flag and options; m = start it (the stand-in collects nothing; started is set).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class n7_2 {
    public static n7_2 last;

    public final Context context;
    public final String name;
    public final boolean enabled;
    public final Object options;
    public boolean started;

    private n7_2(Context context, String name, boolean enabled, Object options) {
        this.context = context;
        this.name = name;
        this.enabled = enabled;
        this.options = options;
    }

    public static n7_2 i(Context context, String name, boolean enabled, Object options) {
        last = new n7_2(context, name, enabled, options);
        return last;
    }

    public void m() {
        started = true;
    }
}
