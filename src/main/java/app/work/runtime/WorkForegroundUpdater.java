package app.work.runtime;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpecDao;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import foreground.ForegroundTracker;
import futures.ResultFuture;
import tasks.TaskRunner;
import work.ForegroundSetter;
import work.WorkLogger;

/**
 * Holds the tracker, the DAO obtained from the database and the task executor. ForegroundStep
 * casts the executor to WorkTaskRunner to queue its update task.
 */
public final class WorkForegroundUpdater implements ForegroundSetter
{
	static {
		// The tag is built but not stored.
		WorkLogger.createTag("WMFgUpdater");
	}
	
    public final ForegroundTracker foregroundTracker;
    public final WorkSpecDao workSpecDao;
    public final TaskRunner taskExecutor;
	
	public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundTracker foregroundTracker, TaskRunner taskExecutor)
	{
		this.foregroundTracker = foregroundTracker;
		this.taskExecutor = taskExecutor;
		workSpecDao = workDatabase.workSpecDao();
	}

	/**
	 * Moves the work with that id into the foreground on the task executor; the future completes
	 * when that is done.
	 */
	@Override
	public final ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo info)
	{
		ResultFuture future = new ResultFuture();
		taskExecutor.executeOnTaskThread(new ForegroundUpdateTask(this, future, id, info, context, 0));
		return (ListenableFuture) future;
	}
}
