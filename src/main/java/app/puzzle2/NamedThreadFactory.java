/*
 * Creates named threads: each factory takes its pool number from the static poolCounter, and each
 * thread takes the next per-factory number and runs its task wrapped in a DispatchRunnable.
 */
package app.puzzle2;

import support.DispatchRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names its threads {@code <label>-<pool number>-<type>-<thread number>}.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final int priority;
    public final String namePrefix;

    public NamedThreadFactory(final String label, final String type) {
        this.priority = 2;
        // E.g. the third factory made with "puz-gen" and "builder" gives threads named
        // puz-gen-3-builder-1, puz-gen-3-builder-2 and so on.
        this.namePrefix = label + '-' + poolCounter.getAndIncrement() + '-' + type + '-';
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new DispatchRunnable(this, 7, runnable), namePrefix + threadCounter.getAndIncrement());
    }
}
