/*
 * obtain takes a timer from a shared pool of up to 32, or makes a new one. start, stop and
 * elapsedNanos measure with System.nanoTime. recycle zeroes the timer and returns it to the pool.
 */
package timing;

import util.ObjectPool;

/** A pooled nanosecond stopwatch. */
public final class ElapsedTimer {
    public static final ObjectPool pool = new ObjectPool(32);
    public long startNanos;
    public long stopNanos;
    public boolean running;

    public static ElapsedTimer obtain() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (ElapsedTimer) pool.pop();
            }
        }
        return new ElapsedTimer();
    }

    public void start() {
        startNanos = System.nanoTime();
        running = true;
    }

    public void stop() {
        // A second stop keeps the first stop time.
        if (running) {
            stopNanos = System.nanoTime();
            running = false;
        }
    }

    /** The running time, or the time between start and stop once stopped. */
    public long elapsedNanos() {
        // A timer that was never started has both times at 0, so it reports 0.
        return (running ? System.nanoTime() : stopNanos) - startNanos;
    }

    public void recycle() {
        running = false;
        startNanos = stopNanos = 0L;
        synchronized (pool) {
            // When all 32 slots are taken, push returns false and this timer is simply dropped.
            pool.push(this);
        }
    }
}
