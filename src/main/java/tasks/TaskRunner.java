package tasks;

/**
 * The task executor as the work runtime helpers hold it.
 */
public interface TaskRunner extends TaskExecutor {
}
