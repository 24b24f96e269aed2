// Stand-in for Mobile Ads' listener set (event relay base): h0 applies an event (an Event) to every
// listener in the set, in turn.
package com.google.android.gms.internal.ads;

import java.util.Set;

public abstract class g91 {
    /** An event: a applies it to one listener. */
    public interface Event {
        void a(Object listener);
    }

    public final Set listeners;

    public g91(Set listeners) {
        this.listeners = listeners;
    }

    public final void h0(Object event) {
        for (Object listener : listeners) {
            ((Event) event).a(listener);
        }
    }
}
