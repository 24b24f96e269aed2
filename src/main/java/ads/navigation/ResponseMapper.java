/*
 * Maps an input to a future, with variant choosing between two behaviours. Variant 0 reads a
 * settings response JSON. On success it stores a changed app settings string in the shared store
 * under its lock, persists it and runs the store's listeners. It then reports the outcome through
 * the status and listener and completes with null. Any other variant loads a request along one of
 * three paths, bounds it with a timeout taken from flags, recovers from any Throwable, and
 * transforms the result on the primary executor.
 */
package ads.navigation;

import android.content.SharedPreferences;
import android.os.Binder;

import com.google.android.gms.internal.ads.aa0;
import com.google.android.gms.internal.ads.ax0;
import com.google.android.gms.internal.ads.bk0;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.ew0;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.go0;
import com.google.android.gms.internal.ads.la0;
import com.google.android.gms.internal.ads.nw0;
import com.google.android.gms.internal.ads.q8;
import com.google.android.gms.internal.ads.qd;
import com.google.android.gms.internal.ads.rq;
import com.google.android.gms.internal.ads.ww0;
import com.google.android.gms.internal.ads.zn;
import com.google.android.gms.internal.ads.zzdvi;

import flags.AdFlags;

import functions.IndexedTransform;

import futures.FutureUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import util.AdSettingsStore;
import util.AdUtils;

public final class ResponseMapper implements nw0 {

    public final int variant;
    public final Object primary;
    public final Object secondary;

    public ResponseMapper(Object primary, int variant, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final ex0 g(Object input) throws JSONException {
        switch (variant) {
            case 0: {
                go0 listener = (go0) primary;
                co0 status = (co0) secondary;
                JSONObject response = (JSONObject) input;

                // A missing isSuccessful counts as failure, leaving the store untouched while
                // status still receives false.
                boolean success =
                        response.optBoolean("isSuccessful", false);
                if (success) {
                    // On success appSettingsJson is required: getString throws JSONException when
                    // it is absent, and that exception leaves g.
                    String settingsJson = response.getString("appSettingsJson");
                    AdSettingsStore store = AdServices.INSTANCE.settingsProvider.getStore();
                    store.awaitLoaded();
                    synchronized (store.lock) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Only a different JSON replaces the settings, persists them and notifies
                        // listeners; an identical one just moves the timestamp f to now.
                        if (settingsJson != null && !settingsJson.equals(store.appSettings.e)) {
                            store.appSettings = new rq(settingsJson, currentTimeMillis);
                            SharedPreferences.Editor editor = store.editor;
                            // With no editor the new settings live only in memory, yet flags are
                            // still refreshed and listeners still run.
                            if (editor != null) {
                                editor.putString("app_settings_json", settingsJson);
                                store.editor.putLong("app_settings_last_update_ms", currentTimeMillis);
                                store.editor.apply();
                            }
                            store.refreshFlags();
                            for (Runnable runnable : (ArrayList<Runnable>) store.listeners) {
                                runnable.run();
                            }
                        } else {
                            store.appSettings.f = currentTimeMillis;
                        }
                    }
                }
                status.g0(success);
                listener.b(status.m());
                return FutureUtils.immediate(null);
            }
            default: {
                zn request = (zn) input;
                bk0 service = (bk0) secondary;
                String requestId = request.t;

                ex0 future;
                // A rejected request ID skips loading and yields an ax0 built around a zzdvi with
                // code 1.
                if (AdUtils.shouldReject(requestId)) {
                    zzdvi error = new zzdvi(1);
                    future = new ax0(error);
                }
                else if (((Boolean) AdFlags.INSTANCE.store.get(qd.q6)).booleanValue()) {
                    future = ((ew0) service.t).b(new q8(service, 7, request));
                }
                else {
                    la0 loader = (la0) service.u;
                    future = loader.c(request);
                }
                // The Binder calling UID is read here on the calling thread, before any
                // asynchronous step, and handed to the recovery handler.
                int callingUid = Binder.getCallingUid();
                ww0 wrapped = ww0.r(future);
                // The future is cut off after the qd.u4 flag's number of seconds, scheduled on
                // service.r. Any Throwable is handled by aa0 on service.s, and IndexedTransform 2
                // then maps the result on the primary executor.
                return FutureUtils.transform(
                        FutureUtils.catching((ww0) FutureUtils.withTimeout(wrapped,
                                ((Integer) AdFlags.INSTANCE.store.get(qd.u4)).intValue(), TimeUnit.SECONDS,
                                (ScheduledExecutorService) service.r), Throwable.class,
                                new aa0(service, request, callingUid, 1), (fx0) service.s),
                        new IndexedTransform(2, request), (Executor) primary);
            }
        }
    }
}
