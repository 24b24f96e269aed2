// Stand-in for a Mobile Ads ad view host: k = the consumer of its state, t = its ad configuration
// (h, m, q = three values of it), q() = its extra value.
package com.google.android.gms.internal.ads;

public class p40 {
    /** The ad configuration. */
    public static class Config {
        public Object h() {
            return null;
        }

        public Object m() {
            return null;
        }

        public Object q() {
            return null;
        }
    }

    /** Receives the state, and drops it. */
    public static class Consumer {
        public void h(Object view, Object first, Object second, Object third, boolean enabled, Object extra, int flags) {
        }
    }

    public final Consumer k = new Consumer();
    public final Config t = new Config();

    public Object q() {
        return null;
    }
}
