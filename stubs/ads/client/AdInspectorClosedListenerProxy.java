// Stand-in for the proxy of a remote IOnAdInspectorClosedListener.
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.f9;

public final class AdInspectorClosedListenerProxy extends f9 implements AdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener", 0);
    }
}
