package app.work.runtime;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import futures.ResultFuture;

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
	 * Stores data as the progress of the work with that id, on the task executor, while that work
	 * is running; progress for work in any other state is ignored. The future fails when the work
	 * is unknown.
	 */
	@Override
	public final ListenableFuture<Void> updateProgress(Context context, UUID id, Data data)
	{
		ResultFuture future = new ResultFuture();
		taskExecutor.executeOnTaskThread(() -> {
			String workSpecId = id.toString();
			WorkLogger.get().log(TAG, "Updating progress for " + id + " (" + data + ")");
			workDatabase.beginTransaction();
			try {
				WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
				if (workSpec == null)
					throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
				if (workSpec.state == WorkInfo.State.RUNNING)
					workDatabase.workProgressDao().insert(new WorkProgress(workSpecId, data));
				else
					WorkLogger.get().log(TAG, "Ignoring setProgressAsync(...) for (" + workSpecId + ") because it's not RUNNING.");
				future.set(null);
				workDatabase.setTransactionSuccessful();
			} catch (Throwable error) {
				future.setException(error);
			} finally {
				workDatabase.endTransaction();
			}
		});
		return (ListenableFuture) future;
	}
}
