package app.work.runtime;

import androidx.work.ListenableWorker;

import java.util.UUID;

import common.WorkTaskRunner;
import futures.ResultFuture;
import androidx.work.ForegroundInfo;
import work.ForegroundSetter;
import work.WorkLogger;

/**
 * Runs one of two stages for WorkForegroundRunnable. Step 0 starts fetching the worker's
 * foreground details, and any other step value consumes the result.
 */
public final class ForegroundStep implements Runnable
{
	public final int step;
	public final ResultFuture completer;
	public final app.work.runtime.WorkForegroundRunnable owner;
	
	public ForegroundStep(app.work.runtime.WorkForegroundRunnable owner, ResultFuture completer, int step)
	{
		this.owner = owner;
		this.completer = completer;
		this.step = step;
	}
	
	@Override
	public final void run()
	{
		switch (step) {
		
		// Step 0: set the future of the worker's "foreground info" as our own future.
		case 0:
			
			completer.setFuture(owner.worker.getForegroundInfoAsync());
			return;
		
		// Step 1: handle the completion of the worker's "foreground info" future.
		default:
			try {
				// Step 1 is registered as a listener on this future, so the result is already
				// settled here. A failed fetch throws, and the catch below passes the error on.
				ForegroundInfo info = (ForegroundInfo)completer.get();
				// Important work must supply foreground details. A null result fails owner.future
				// instead of being ignored.
				if (info == null)
					throw new IllegalStateException(String.format("Worker was marked important (%s) but did not provide ForegroundInfo", owner.workSpec.id));
				
				WorkLogger log = WorkLogger.get();
				String tag = WorkForegroundRunnable.TAG;
				ListenableWorker worker = owner.worker;
				log.log(tag, String.format("Updating notification for %s", owner.workSpec.id));
				
				ResultFuture future = owner.future;
				ForegroundSetter updater = owner.foregroundUpdater;
				
				UUID id = worker.getId();
				WorkForegroundUpdater workForegroundUpdater = (WorkForegroundUpdater)updater;
				
				// Hand the foreground details to the updater's task executor; our future follows
				// the result of that update.
				ResultFuture updateFuture = new ResultFuture();
				ForegroundUpdateTask runnable = new ForegroundUpdateTask(workForegroundUpdater, updateFuture, id, info, owner.context, 0);
				((WorkTaskRunner)workForegroundUpdater.taskExecutor).runTask(runnable);
				// owner.future completes only when the update task's own future completes.
				future.setFuture(updateFuture);
			} catch (Throwable error) {owner.future.setException(error);}
		}
	}
}
