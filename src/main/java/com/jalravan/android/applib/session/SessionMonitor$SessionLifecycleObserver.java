package com.jalravan.android.applib.session;

import android.os.SystemClock;

import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;

import enums.Ordinals;

class SessionMonitor$SessionLifecycleObserver implements e_2 {

    public final SessionManager manager;

    @Override
    public final void a(final t_2 owner) {
    }

    @Override
    public final void b(final t_2 owner) {
    }

    @Override
    public final void c(final t_2 owner) {
    }

    @Override
    public final void e(final t_2 owner) {
    }

    @Override
    public final void f(final t_2 owner) {

        // Each record's time is read separately, from the monotonic elapsed clock, so wall-clock
        // changes do not affect session timing.
        for (final SessionRecord r : manager.sessions.values()) {
            final long elapsed = SystemClock.elapsedRealtime();
            // Ordinal 1 keeps its times. Ordinal 2 starts a new session only once the pause has
            // outlasted the durability. Any other ordinal always starts one. Every record then
            // gets state 2.
            switch (Ordinals.ordinal(r.state)) {
                case 1: {
                    break;
                }
                case 2: {
                    if (!r.isActive(elapsed)) {
                        // The pause time of the lapsed session becomes its expiry time before
                        // startedAt and count move on.
                        r.expiredAt = r.pausedAt;
                        r.startedAt = elapsed;
                        ++r.count;
                    }
                    break;
                }
                default: {
                    r.startedAt = elapsed;
                    ++r.count;
                    break;
                }
            }
            r.state = 2;
        }
    }

    @Override
    public final void g(final t_2 owner) {

        for (final SessionRecord r : manager.sessions.values()) {
            final long elapsed = SystemClock.elapsedRealtime();
            // Only ordinal 1 is paused. It records the pause time that isActive measures from.
            switch (Ordinals.ordinal(r.state)) {
                default: {
                    break;
                }
                case 1: {
                    r.pausedAt = elapsed;
                    r.state = 3;
                    break;
                }
            }
        }
    }

    public SessionMonitor$SessionLifecycleObserver(final SessionManager manager) {

        this.manager = manager;
    }

}
