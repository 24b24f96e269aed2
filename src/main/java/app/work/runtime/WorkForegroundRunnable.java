package app.work.runtime;

import android.content.Context;

import androidx.work.ListenableWorker;

import java.util.concurrent.Executor;

import common.WorkTaskRunner;
import compat.PlatformVersion;
import futures.ResultFuture;
import androidx.work.impl.model.WorkSpec;
import tasks.TaskRunner;
import work.ForegroundSetter;
import work.WorkLogger;

/**
 * Completes future once an important worker's foreground details have been passed to the updater.
 * Other work completes it with null.
 */
public final class WorkForegroundRunnable implements Runnable
{
	public static final String TAG = WorkLogger.createTag("WorkForegroundRunnable");
	public final Context context;
	public final ListenableWorker worker;
	public final ForegroundSetter foregroundUpdater;
	public final ResultFuture future;
	public final WorkSpec workSpec;
	public final TaskRunner taskExecutor;
	
	public WorkForegroundRunnable(Context context, WorkSpec workSpec, ListenableWorker worker, ForegroundSetter foregroundUpdater, TaskRunner taskExecutor)
	{
		this.future = new ResultFuture();
		this.context = context;
		this.workSpec = workSpec;
		this.worker = worker;
		this.foregroundUpdater = foregroundUpdater;
		this.taskExecutor = taskExecutor;
	}
	
	@Override public final void run()
	{
		// Work that is not marked important, or runs where the platform check holds, completes
		// right away.
		if (!workSpec.expedited || PlatformVersion.isRecent()) {future.set(null); return;}
		
		// Fetch the worker's foreground details on the executor (step 0), then pass them on to
		// the foreground updater once they are available (step 1).
		ResultFuture foreground = new ResultFuture();
		TaskRunner executor = taskExecutor;
		((Executor)((WorkTaskRunner)executor).target).execute(new ForegroundStep(this, foreground, 0));
		// Both stages run on the same executor target. The listener must be on the future that
		// step 0 hands to setFuture, because step 1 reads that future's result.
		foreground.addListener(new ForegroundStep(this, foreground, 1), (Executor)((WorkTaskRunner)executor).target);
	}
}
