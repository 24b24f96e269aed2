package app.puzzle2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.PuzzleScreenController;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.ResultRunnable;

/**
 * Base for {@link AsyncTask}s that should not hold a strong reference to a {@link Context}.
 * <p>
 * All {@link Context}s obtained via this class' {@link #getContext()} method are the
 * {@link Context#getApplicationContext() Application context}.
 *
 * @param <T> the type of the parameters passed to the background computation.
 * @param <V> the type of result returned by the background computation.
 */
public abstract class ContextAsyncTask<T, V> extends AsyncTask<T, Float, V> {
    /// Use single thread instance to process all tasks sequentially.
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("puzzle-task", "worker"));
    /**
     * Request code passed on to ResultRunnable with the result; this task type does not interpret
     * it.
     */
    public final int code;
    public PuzzleListener target;
    /**
     * Holds only the application context, weakly, so a running task never keeps an Activity alive;
     * null once cleared.
     */
    public WeakReference<Context> contextRef;
    /**
     * Written on the worker thread and read on the UI thread, hence volatile.
     */
    public volatile Object result;

    public ContextAsyncTask(int code, @NonNull PuzzleListener listener, @Nullable Context context) {
        this.code = code;
        this.target = listener;
        this.contextRef = new WeakReference<>(context != null ? context.getApplicationContext() : null);
    }

    @Override
    public final void onCancelled() {
        // Discard reference to the context.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        // Guarantee that the listener is garbage-collectable regardless of who else may still be
        // holding their own on this task.
        target = null;
        result = null;
    }

    /**
     * Delivers {@link #result} to the target {@link PlayPuzzleActivity}.
     * <p>
     * The delivery is posted so that it runs no earlier than half a second after
     * {@code progressShownAt}, plus another 50 ms.
     */
    public void deliverResult() {
        // The listener is assumed to be a PlayPuzzleActivity; the cast below is unchecked.
        if (target != null && !isCancelled()) {
            // Copied to locals because the fields are cleared below, before the posted runnable
            // runs.
            PuzzleListener listener = target;
            int code = this.code;
            Object result = this.result;
            PlayPuzzleActivity activity = (PlayPuzzleActivity) listener;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                long elapsed = System.currentTimeMillis() - activity.puzzleStartTime;
                // Delay is max(0, 500 - elapsed) + 50 ms: progress shown 200 ms ago gives 350 ms,
                // 800 ms ago gives 50 ms.
                activity.handler.postDelayed(new ResultRunnable(activity, code, result, 2, this), Math.max(0L, 500L - elapsed) + 50L);
            }
        }
        // Discard reference to the context.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        // Guarantee that the listener is garbage-collectable regardless of who else may still be
        // holding their own on this task.
        target = null;
        result = null;
    }

    @Override
    public final void onProgressUpdate(Float... fraction) {
        var listener = this.target;
        if (listener != null) {
            // fraction[0] runs from 0 to 1; with a max of 100, 0.426 sets 43.
            float value = fraction[0];
            PuzzleScreenController controller = ((PlayPuzzleActivity) listener).puzzleController;
            // Skips the update once the controller's activity is destroyed, so no dead view is
            // touched.
            if (!((Activity) controller.host).isDestroyed()) {
                ProgressBar progressBar = controller.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(Math.round(progressBar.getMax() * value));
                }
            }
        }
    }

    public final Context getContext() {
        // Null after delivery or cancellation, or once the referent is collected.
        return contextRef != null ? contextRef.get() : null;
    }
}
