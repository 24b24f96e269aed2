/*
 * Checks that o00 forwards each of the three listener calls to the listener in its set, in call
 * order. It also checks that oo0.a maps a yl0 to its debug string, or to "" when that string is
 * null.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import ads.client.AdRequestInfo;

/** The ad event relay calls each listener; the debug-log mapper passes the debug string on. */
public class AdEventRelayTest {

    @Test
    public void eventsReachEveryListener() {
        List<String> calls = new ArrayList<>();
        l00 listener = new l00() {
            @Override public void J(zzded error) { calls.add("failed " + error.a); }
            @Override public void b() { calls.add("event"); }
            @Override public void c(AdRequestInfo ad) { calls.add("loaded"); }
        };
        // With a single listener, the recorded list must match the order of the calls exactly.
        o00 relay = new o00(Set.of(listener));
        relay.c(new AdRequestInfo());
        relay.b();
        // Only the error's a field, 3, is recorded, so the message text is not checked.
        relay.J(new zzded(3, "no fill"));
        assertEquals(List.of("loaded", "event", "failed 3"), calls);
    }

    @Test
    public void debugValueIsTheDebugStringOrEmpty() {
        assertEquals("id-1", oo0.a.a(new yl0("id-1")));
        assertEquals("", oo0.a.a(new yl0(null)));
    }
}
