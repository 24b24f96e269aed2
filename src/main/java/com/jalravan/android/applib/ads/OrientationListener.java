/*
 * Keeps AdManager.orientation in step with configuration changes and starts a load for the slot of
 * the new orientation.
 */
package com.jalravan.android.applib.ads;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

public final class OrientationListener implements ComponentCallbacks {
    public final AdManager owner;
    public final Context appContext;

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        int orientation = configuration.orientation;
        AdManager adManager = this.owner;
        // Only an actual orientation change triggers loadInterstitial, so other configuration
        // changes do not start loads.
        if (adManager.orientation != orientation) {
            adManager.orientation = orientation;
            adManager.loadInterstitial(this.appContext);
        }
    }

    public OrientationListener(AdManager adManager, Context context) {
        this.owner = adManager;
        this.appContext = context;
    }
}
