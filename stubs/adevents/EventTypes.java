// Stand-in for Mobile Ads' shared argument-free event: it calls l00.b on each listener.
package adevents;

import com.google.android.gms.internal.ads.g91;
import com.google.android.gms.internal.ads.l00;

public final class EventTypes {
    public static final g91.Event NO_ARGUMENT_EVENT = listener -> ((l00) listener).b();

    private EventTypes() {
    }
}
