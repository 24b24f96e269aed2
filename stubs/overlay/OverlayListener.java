// Stand-in for Google Mobile Ads' overlay listener.
package overlay;

public interface OverlayListener {
}
