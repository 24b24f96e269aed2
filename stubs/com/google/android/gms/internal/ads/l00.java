// Stand-in for a Mobile Ads ad-event listener: J = ad failed (error), b = the no-argument event,
// c = ad loaded (info).
package com.google.android.gms.internal.ads;

import ads.client.AdRequestInfo;

public interface l00 {
    void J(zzded error);

    void b();

    void c(AdRequestInfo ad);
}
