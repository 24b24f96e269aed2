// Stand-in for Mobile Ads' click-tracking settings: q = tracking enabled, r = the tracking url templates.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class mn {
    public final List r;
    public final boolean q;

    public mn(List trackingUrls, boolean enabled) {
        this.r = trackingUrls;
        this.q = enabled;
    }
}
