// Stand-in for Mobile Ads' ad loader: c loads an ad for a request. The stand-in delivers no ad: the
// future fails with "no fill" (zzdvi 3).
package com.google.android.gms.internal.ads;

public class la0 {
    public ex0 c(zn request) {
        return new ax0(new zzdvi(3));
    }
}
