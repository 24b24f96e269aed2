/*
 * Exercises several ad and measurement paths against a Robolectric application. A click tracker
 * forwards clicks only once the delegate's flag is on. A response mapper stores app settings and
 * reports success. A request load through the mapper ends with neither a value nor an error.
 * Deferred tasks flip a player flag once and apply a data collection default. Some tests touch
 * shared state, the settings store and the measurement host, so they initialise it or put it back
 * in place.
 */
package ads.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.bk0;
import com.google.android.gms.internal.ads.c11;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.ew0;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.go0;
import com.google.android.gms.internal.ads.la0;
import com.google.android.gms.internal.ads.lc1;
import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.zn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import measurement.DataCollectionManager;
import measurement.MeasurementHost;

/** Click tracking, ad-settings responses and request loads, deferred flag changes. */
@RunWith(RobolectricTestRunner.class)
public class AdNavigationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickGoesToTheDelegateOnlyWhenTrackingIsOn() {
        lp delegate = new lp();
        ClickTracker tracker = new ClickTracker(context, delegate);
        // The delegate's g.v is still false, so the click is dropped and lastUrl stays null.
        tracker.trackClick("https://example.invalid/a");
        assertNull(delegate.lastUrl);
        // Turns tracking on through the delegate's own field.
        delegate.g.v = true;
        // A null url is passed on as an empty string, as the next check shows.
        tracker.trackClick(null);
        assertEquals("", delegate.lastUrl);
    }

    @Test
    public void successfulSettingsResponseIsStoredAndReported() throws Exception {
        // The store must be initialised with a context before the mapper writes to it.
        AdServices.INSTANCE.settingsProvider.getStore().init(context);
        go0 listener = new go0();
        JSONObject response = new JSONObject().put("isSuccessful", true).put("appSettingsJson", "{\"a\":1}");
        // In mode 0, a response whose isSuccessful is true stores appSettingsJson under
        // app_settings_json in the admob preferences and reports true to the listener.
        new ResponseMapper(listener, 0, new co0()).g(response);
        SharedPreferences prefs = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        assertEquals("{\"a\":1}", prefs.getString("app_settings_json", null));
        assertEquals(Boolean.TRUE, listener.last);

        // A response that lacks isSuccessful counts as a failure and reports false.
        new ResponseMapper(listener, 0, new co0()).g(new JSONObject());
        assertEquals(Boolean.FALSE, listener.last);
    }

    @Test
    public void requestLoadEndsWithoutAdAndAMissingIdNeverReachesTheLoader() throws Exception {
        List<String> loads = new ArrayList<>();
        // Records each request id the loader is asked for, then defers to the normal load.
        la0 loader = new la0() {
            @Override public ex0 c(zn request) { loads.add(request.t); return super.c(request); }
        };
        bk0 service = new bk0(null, null, new ew0(), loader);
        // Runs tasks on the calling thread, so every load has happened by the time g returns.
        java.util.concurrent.Executor direct = Runnable::run;
        ex0 loaded = new ResponseMapper(direct, 1, service).g(new zn("req-1"));
        // An empty id is stopped before it reaches the loader, which is why only req-1 appears in
        // loads.
        new ResponseMapper(direct, 1, service).g(new zn(""));
        // The no-fill failure goes to the fallback, which gives no response.
        assertNull(loaded.error);
        assertNull(loaded.value);
        assertEquals(List.of("req-1"), loads);
    }

    @Test
    public void playerFlagChangeSendsOneEvent() {
        lc1 player = new lc1();
        List<Integer> events = new ArrayList<>();
        player.q.k.addListener((id, event) -> events.add(id));
        // Mode 2 with true sets the player flag. Running a second identical task must not send
        // another event.
        new DeferredTask(new c11(player), true, 2).run();
        new DeferredTask(new c11(player), true, 2).run();
        assertTrue(player.q.N);
        // A single event shows that the second run found the flag already set.
        assertEquals(List.of(23), events);
    }

    @Test
    public void dataCollectionDefaultIsSetAndApplied() {
        MeasurementHost host = MeasurementHost.getInstance(context, null, null);
        DataCollectionManager manager = new DataCollectionManager(host);
        // Mode 4 with false turns the host's default off, which also turns its enabled state off
        // and causes one refresh.
        new DeferredTask(manager, false, 4).run();
        assertFalse(host.isDefaultEnabled());
        assertFalse(host.isEnabled());
        assertEquals(1, manager.refreshes);
        // Put back after the checks: the host comes from getInstance, so the flag may outlive this
        // test.
        host.defaultEnabled = true;
    }
}
