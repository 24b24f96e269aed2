/*
 * Keeps one SessionRecord per SessionDurability in an EnumMap, filled in the constructor so that
 * every constant has a record. It then registers a SessionLifecycleObserver, given this manager,
 * on the process lifecycle.
 */
package com.jalravan.android.applib.session;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.EnumMap;

public final class SessionManager {

    public static final SessionManager INSTANCE = new SessionManager();

    public final EnumMap<SessionDurability, SessionRecord> sessions = new EnumMap<>(SessionDurability.class);

    public SessionManager() {

        for (final SessionDurability d : SessionDurability.values()) {
            this.sessions.put(d, new SessionRecord(d));
        }

        // Observe lifecycle events to track the sessions
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new SessionLifecycleObserver(this));
    }

}
