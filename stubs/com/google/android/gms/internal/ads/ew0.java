// Stand-in for Mobile Ads' listening executor service: b = submit(callable); the stand-in runs it at once.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public class ew0 {
    public ex0 b(Callable task) {
        try {
            return new ex0(task.call(), null);
        } catch (Exception e) {
            return new ax0(e);
        }
    }
}
