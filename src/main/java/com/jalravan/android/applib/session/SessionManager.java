package com.jalravan.android.applib.session;

import androidx.lifecycle.i0_2;

import java.util.EnumMap;

public final class SessionManager {

    public static final SessionManager INSTANCE = new SessionManager();

    public final EnumMap<SessionDurability, SessionRecord> sessions = new EnumMap<>(SessionDurability.class);

    public SessionManager() {

        // Every durability gets a record before the observer is registered, so the loops over
        // sessions never see a missing entry.
        for (final SessionDurability d : SessionDurability.values()) {
            this.sessions.put(d, new SessionRecord(d));
        }

        // Observe lifecycle events to track the sessions
        i0_2.y.v.a(new SessionMonitor$SessionLifecycleObserver(this));
    }

}
