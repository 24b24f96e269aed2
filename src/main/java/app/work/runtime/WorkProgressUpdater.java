package app.work.runtime;

import androidx.work.impl.WorkDatabase;

import tasks.TaskRunner;
import work.ProgressReporter;
import work.WorkLogger;

/**
 * Keeps only the database and the task executor. No behaviour is defined in this class.
 */
public final class WorkProgressUpdater implements ProgressReporter
{
	public static final String TAG = WorkLogger.createTag("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final TaskRunner taskExecutor;
	
	public WorkProgressUpdater(WorkDatabase workDatabase, TaskRunner taskExecutor)
	{
		this.workDatabase = workDatabase;
		this.taskExecutor = taskExecutor;
	}
}
