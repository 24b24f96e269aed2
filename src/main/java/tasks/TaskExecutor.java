package tasks;

/**
 * WorkManager's task executor (main-thread executor, serial background executor).
 */
public interface TaskExecutor extends androidx.work.impl.utils.taskexecutor.TaskExecutor {
}
