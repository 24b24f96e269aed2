// Stand-in for Mobile Ads' click-handling delegate interface.
package com.google.android.gms.internal.ads;

public interface np {
}
