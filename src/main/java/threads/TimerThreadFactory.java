/*
 * Creates plain threads for the scheduler and numbers them from 0 in creation order, with a
 * counter kept per factory.
 */
package threads;

import java.util.concurrent.ThreadFactory;

import app.work.runtime.WorkTimer;

/**
 * Names the WorkTimer's scheduler threads "WorkManager-WorkTimer-thread-N".
 */
public final class TimerThreadFactory implements ThreadFactory {
    public final WorkTimer timer;
    private int threadsCreated;

    public TimerThreadFactory(WorkTimer timer) {
        this.timer = timer;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // The post-increment names the first thread ...-0 and the next ...-1.
        thread.setName("WorkManager-WorkTimer-thread-" + threadsCreated++);
        return thread;
    }
}
