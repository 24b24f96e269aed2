// Stand-in for an ExoPlayer-style player's state: N = skip silence enabled, k = its listener event queue.
package com.google.android.gms.internal.ads;

import events.EventQueue;

public final class oc1 {
    public boolean N;
    public final EventQueue k = new EventQueue();
}
