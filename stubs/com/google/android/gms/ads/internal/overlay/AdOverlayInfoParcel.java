// Stand-in for Google Mobile Ads' AdOverlayInfoParcel (fields under the names the files
// use): A = overlay type, s = webview, r = click listener, O = ad event listener, t = the
// activity provider, q = launch info, y = overlay listener, C = version info (t = useClientJar).
package com.google.android.gms.ads.internal.overlay;

import parcelable.ParcelableBase;

import android.app.Activity;
import android.os.Parcel;

import ads.client.ClickListener;
import com.google.android.gms.internal.ads.d30;
import overlay.OverlayLaunchInfo;

public final class AdOverlayInfoParcel extends ParcelableBase {

    public int A;
    public Object s;
    public ClickListener r;
    public d30 O;
    public ActivityProvider t;
    public OverlayLaunchInfo q;
    public Object y;
    public VersionInfo C = new VersionInfo();

    public interface ActivityProvider {
        Activity f();
    }

    public static final class VersionInfo {
        public boolean t;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the type and one flag, whereas the SDK's parcel writes all its fields.
        dest.writeInt(A);
        dest.writeInt(C.t ? 1 : 0);
    }
}
