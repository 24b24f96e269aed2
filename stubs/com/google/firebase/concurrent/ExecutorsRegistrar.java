// Stand-in for Firebase's com.google.firebase.concurrent.ExecutorsRegistrar: the three lazily made
// shared executors (a = background, b = blocking, c = lite), created on first get().
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class ExecutorsRegistrar {

    /**
     * Each executor here is a single thread, unlike Firebase, whose background, blocking and lite
     * executors are thread pools.
     */
    public static final Lazy a = new Lazy(() -> Executors.newSingleThreadScheduledExecutor());
    public static final Lazy b = new Lazy(() -> Executors.newSingleThreadScheduledExecutor());
    public static final Lazy c = new Lazy(() -> Executors.newSingleThreadScheduledExecutor());

    private ExecutorsRegistrar() {
    }

    public static final class Lazy {
        private final Supplier<ScheduledExecutorService> factory;
        private ScheduledExecutorService value;

        Lazy(Supplier<ScheduledExecutorService> factory) {
            this.factory = factory;
        }

        public synchronized ScheduledExecutorService get() {
            if (value == null) {
                value = factory.get();
            }
            return value;
        }
    }
}
