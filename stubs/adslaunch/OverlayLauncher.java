// Stand-in for Google Mobile Ads' overlay launcher: there is no ad overlay to open here.
package adslaunch;

import android.content.Context;

import overlay.OverlayLaunchInfo;
import overlay.OverlayListener;

public final class OverlayLauncher {

    public static boolean launch(Context context, OverlayLaunchInfo launchInfo, Object overlayListener, OverlayListener listener) {
        return false;
    }
}
