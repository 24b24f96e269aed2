/*
 * Updates every session record in the manager when the observed lifecycle owner starts or stops,
 * timing each one with the elapsed-realtime clock. On stop, records whose state has ordinal 1 get
 * a pause time and state 3. On start, each record either keeps its times, resumes, or begins a new
 * session with count increased, and then gets state 2. The other lifecycle callbacks do nothing.
 */
package com.jalravan.android.applib.session;

import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import enums.Ordinals;

class SessionLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * The records in manager.sessions are changed in place, so the manager sees every update
     * without any copying back.
     */
    public final SessionManager manager;

    @Override
    public final void onResume(final LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
    }

    @Override
    public final void onCreate(final LifecycleOwner owner) {
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
    }

    @Override
    public final void onStart(final LifecycleOwner owner) {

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
                        // count rises once per new session, for example 3 to 4 when a lapsed
                        // record restarts.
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
            // Set after the switch whatever case ran, so the next stop and start see state 2 for
            // every record.
            r.state = 2;
        }
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {

        for (final SessionRecord r : manager.sessions.values()) {
            final long elapsed = SystemClock.elapsedRealtime();
            // Only ordinal 1 is paused. It records the pause time that isActive measures from.
            switch (Ordinals.ordinal(r.state)) {
                default: {
                    // Records of any other ordinal keep their state and pause time, so they take
                    // the start case for their own ordinal.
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

    public SessionLifecycleObserver(final SessionManager manager) {

        this.manager = manager;
    }

}
