// Stand-in for Mobile Ads' flag registry: INSTANCE.store.get(key) gives the flag's value, which is its
// default here.
package flags;

import com.google.android.gms.internal.ads.qd;

public final class AdFlags {
    public static final AdFlags INSTANCE = new AdFlags();

    /** The flag values. */
    public static final class Store {
        public Object get(qd key) {
            return key.a;
        }
    }

    public final Store store = new Store();

    private AdFlags() {
    }
}
