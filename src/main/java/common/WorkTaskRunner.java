/*
 * Runs tasks on WorkManager's serial executor through TaskRunner's runTask. The serial executor
 * runs queued tasks one at a time, in the order they were submitted.
 */
package common;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

import tasks.TaskRunner;

/**
 * WorkManager's task executor: target is its serial background executor, and runTask queues a
 * task there.
 */
public class WorkTaskRunner extends WorkManagerTaskExecutor implements TaskRunner {
    public final Object target;

    public WorkTaskRunner(Executor backgroundExecutor) {
        super(backgroundExecutor);
        // Fetched once at construction; runTask casts it back to Executor each time.
        target = getSerialTaskExecutor();
    }

    public final void runTask(Runnable task) {
        ((Executor) target).execute(task);
    }
}
