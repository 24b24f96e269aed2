// Stand-in for Mobile Ads' future helpers over the always-complete stand-in futures (ex0):
// immediate, withTimeout (a complete future cannot time out), catching (a matching error is replaced by
// the fallback's value) and transform (a value is mapped; an error passes through).
package futures;

import com.google.android.gms.internal.ads.aa0;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.fx0;
import com.google.android.gms.internal.ads.ww0;

import functions.IndexedTransform;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static ex0 immediate(Object value) {
        return new ex0(value, null);
    }

    public static ex0 withTimeout(ww0 future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return future;
    }

    public static ex0 catching(ww0 future, Class type, aa0 fallback, fx0 executor) {
        if (future.error != null && type.isInstance(future.error)) {
            return new ex0(fallback.a(future.error), null);
        }
        return future;
    }

    public static ex0 transform(ex0 future, IndexedTransform function, Executor executor) {
        return future.error != null ? future : new ex0(function.a(future.value), null);
    }
}
