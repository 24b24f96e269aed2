// Stand-in for Mobile Ads' AsyncFunction: g = apply, giving a future.
package com.google.android.gms.internal.ads;

public interface nw0 {
    ex0 g(Object input) throws Exception;
}
