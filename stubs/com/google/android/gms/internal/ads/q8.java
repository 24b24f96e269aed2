// Stand-in for the task that loads a request through the service's loader (kind 7).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public final class q8 implements Callable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public q8(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object call() throws Exception {
        ex0 loaded = ((la0) ((bk0) target).u).c((zn) arg);
        if (loaded.error instanceof Exception) {
            throw (Exception) loaded.error;
        }
        return loaded.value;
    }
}
