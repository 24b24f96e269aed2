/*
 * Wraps a runnable with a kind code. run checks the kind and then always runs the wrapped
 * runnable.
 */
package support;

import android.os.Process;

import app.puzzle2.NamedThreadFactory;

/** Runs a runnable, chosen by kind. Kind 7 first sets the thread priority of its factory. */
public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Runnable runnable;

    public DispatchRunnable(Object owner, int kind, Runnable runnable) {
        this.owner = owner;
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // Process.setThreadPriority acts on the calling thread, so the priority is set before
            // the task starts. owner must be a NamedThreadFactory for kind 7.
            Process.setThreadPriority(((NamedThreadFactory) owner).priority);
        }
        runnable.run();
    }
}
