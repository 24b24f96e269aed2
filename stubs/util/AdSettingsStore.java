// Stand-in for Mobile Ads' app-settings store: the current settings (appSettings: JSON and update time),
// the editor of the "admob" preferences once init has run, and listeners told of a change. Loading is
// synchronous, so awaitLoaded returns at once; refreshFlags has no flags to refresh here.
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.rq;

import java.util.ArrayList;

public final class AdSettingsStore {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public rq appSettings = new rq("", 0L);
    public SharedPreferences.Editor editor;

    /** Loads the stored settings from the "admob" preferences and keeps their editor. */
    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        synchronized (lock) {
            appSettings = new rq(prefs.getString("app_settings_json", ""), prefs.getLong("app_settings_last_update_ms", 0L));
            editor = prefs.edit();
        }
    }

    public void awaitLoaded() {
    }

    public void refreshFlags() {
    }
}
