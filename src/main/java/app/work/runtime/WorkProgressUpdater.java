package app.work.runtime;

import android.content.Context;

import androidx.work.Data;
import androidx.work.impl.WorkDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import tasks.TaskRunner;
import work.ProgressReporter;
import work.WorkLogger;

/**
 * Keeps the database and the task executor, and records the progress of running work.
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

	/**
	 * Stores data as the progress of the work with that id while that work is running, through
	 * WorkManager's own updater on the same database and executor.
	 */
	@Override
	public final ListenableFuture<Void> updateProgress(Context context, UUID id, Data data)
	{
		return new androidx.work.impl.utils.WorkProgressUpdater(workDatabase, taskExecutor).updateProgress(context, id, data);
	}
}
