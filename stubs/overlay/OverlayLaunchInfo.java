// Stand-in for Google Mobile Ads' overlay launch info.
package overlay;

public final class OverlayLaunchInfo {

    public boolean preferActivity;
    public OverlayListener listener;
}
