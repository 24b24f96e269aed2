/*
 * Runs one of five actions picked by kind, casting target to the type that branch needs and
 * applying the stored boolean value. Kind 0 hands a SignalCollector's context, name and options to
 * n7_2. Kind 1 forwards value with other p40 fields to its k.h. Kind 2 updates the N flag of an
 * oc1 state and notifies its EventQueue. Kind 3 starts a measurement service, and any other kind
 * sets a measurement host's default data collection state and refreshes the manager.
 */
package ads.navigation;

import android.content.Context;

import com.google.android.gms.internal.ads.c11;
import com.google.android.gms.internal.ads.hl0;
import com.google.android.gms.internal.ads.lc1;
import com.google.android.gms.internal.ads.n7_2;
import com.google.android.gms.internal.ads.oc1;
import com.google.android.gms.internal.ads.p40;
import com.google.android.gms.internal.ads.t_2;

import events.EventQueue;

import measurement.DataCollectionManager;
import measurement.MeasurementHost;
import measurement.MeasurementLog;
import measurement.MeasurementRunnable;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean value;

    /**
     * kind must match the runtime type of target, or run fails with ClassCastException at that
     * branch's cast.
     */
    public DeferredTask(Object target, boolean value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SignalCollector collector = (SignalCollector) target;
                boolean enabled = value;
                // The start time lets a failure report how long the attempt ran. Only
                // NullPointerException is caught and reported with code 2027; any other exception
                // propagates out of run.
                long startMillis = System.currentTimeMillis();
                try {
                    String name = collector.info.name;
                    Context context = collector.context;
                    Context applicationContext = context.getApplicationContext();
                    // The application context is preferred, and the collector's own context is the
                    // fallback when getApplicationContext returns null.
                    n7_2.i(applicationContext != null ? applicationContext : context, name, enabled,
                            collector.options).m();
                }
                catch (NullPointerException ex) {
                    long elapsed = System.currentTimeMillis() - startMillis;
                    collector.errorReporter.report(2027, elapsed, ex);
                }
                break;
            }
            case 1: {
                p40 source = (p40) target;
                boolean enabled = value;
                source.k.h(null, source.t.h(), source.t.m(), source.t.q(), enabled, source.q(), 0);
                break;
            }
            case 2: {
                lc1 player = (lc1) ((c11) target).s;
                int level = hl0.a;
                oc1 state = player.q;
                boolean current = state.N;
                boolean enabled = value;
                // Only a real change stores the flag and queues event 23, so repeating the current
                // value emits nothing; flushEvents then delivers the queued event.
                if (current != enabled) {
                    state.N = enabled;
                    t_2 event = new t_2(enabled, 4);
                    EventQueue listeners = state.k;
                    listeners.queueEvent(23, event);
                    listeners.flushEvents();
                }
                break;
            }
            case 3:
                ((MeasurementRunnable) target).service.start();
                break;
            default: {
                DataCollectionManager manager = (DataCollectionManager) target;
                // The enabled state is read before the default changes so the check below can tell
                // whether setting the default changed it.
                boolean wasEnabled = ((MeasurementHost) manager.host).isEnabled();
                boolean defaultEnabled = ((MeasurementHost) manager.host).isDefaultEnabled();
                ((MeasurementHost) manager.host).defaultEnabled = value;
                if (defaultEnabled == value) {
                    MeasurementLog log = ((MeasurementHost) manager.host).log;
                    MeasurementHost.checkInitialized(log);
                    log.verbose.logValue(value, "Default data collection state already set to");
                }
                // Warns when the enabled state stayed the same or no longer matches the new
                // default; refresh then runs in every case.
                if (((MeasurementHost) manager.host).isEnabled() == wasEnabled
                        || ((MeasurementHost) manager.host).isEnabled()
                        != ((MeasurementHost) manager.host).isDefaultEnabled()) {
                    MeasurementLog log = ((MeasurementHost) manager.host).log;
                    MeasurementHost.checkInitialized(log);
                    log.warning.logValues(value, wasEnabled,
                            "Default data collection is different than actual status");
                }
                manager.refresh();
                break;
            }
        }
    }
}
