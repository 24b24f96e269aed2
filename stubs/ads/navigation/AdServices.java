// Stand-in for Google Mobile Ads' internal service registry: the overlay and intent launchers.
package ads.navigation;

import adslaunch.OverlayLauncher;
import adsutil.IntentLauncher;

public final class AdServices {

    public static final AdServices instance = new AdServices();
    /** The same registry (ClickTracker and ResponseMapper read it under this name). */
    public static final AdServices INSTANCE = instance;

    public final util.AdUtils utils = new util.AdUtils();
    public final util.AdSettingsProvider settingsProvider = new util.AdSettingsProvider();

    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
    public final IntentLauncher intentLauncher = new IntentLauncher();
}
