// Stand-in for a Google Mobile Ads ad-event listener (here d30): t = the overlay-opened event.
package com.google.android.gms.internal.ads;

public interface d30 {

    void t();
}
