// Stand-in for Mobile Ads' value mapper function: a = apply.
package com.google.android.gms.internal.ads;

public interface hs0 {
    Object a(Object input);
}
