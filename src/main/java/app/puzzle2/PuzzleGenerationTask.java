/*
 * Generates a puzzle in the background: doInBackground sizes the grid against the view box, gets a
 * plan from a shared source, then runs 16 PuzzleFiller jobs on a pool sized to the processor count
 * and keeps the boards that finish within the time limits. The chosen board goes into the base
 * class result as a SavedPuzzle and the run summary into outcome. onPostExecute then shows a toast
 * for poor outcomes, sends analytics and calls deliverResult.
 */
package app.puzzle2;

import android.content.Context;
import android.graphics.Point;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.emoji2.text.GenerationPlanSource;
import androidx.preference.PreferenceManager;

import com.jalravan.android.ultimatewordsearch.AnalyticsConsumer;
import com.jalravan.android.ultimatewordsearch.R;
import com.google.android.gms.internal.measurement.l3_2;

import app.puzzle.PuzzleActions;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import app.puzzle.session.WordList;
import app.puzzle.session.WordListBuilder;
import app.share.AppPrefs;
import assets.AssetLoader;
import callbacks.EditCallback;
import layout.LayoutBounds;
import logging.ErrorLog;
import measure.MeasuredSize;
import metrics.Board;
import metrics.DivisionRecord;
import metrics.FillStatus;
import metrics.Metrics;
import metrics.PuzzleFiller;
import support.LeniencyFlags;
import tasks.GenerationOutcome;
import timing.ElapsedTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Generates a puzzle by running several {@link PuzzleFiller}s in parallel and keeping the best
 * board.
 * <p>
 * Generation stops once 3.5 seconds have passed and a board has scored at least 750, and at the
 * latest after 15.5 seconds.
 */
public final class PuzzleGenerationTask extends ContextAsyncTask<PuzzleParams, Void> {
    /**
     * Built once by the first constructor call and shared by later tasks; volatile so the
     * double-checked creation publishes a complete object.
     */
    public static volatile GenerationPlanSource sharedGenerator;
    /// Guards the lazy creation of {@link #sharedGenerator}.
    public static final Object LOCK = new Object();

    public volatile GenerationOutcome outcome;     // Reported in onPostExecute

    public PuzzleGenerationTask(@NonNull PuzzleListener target, @NonNull Context context) {
        super(99, target, context);
        if (sharedGenerator == null) {
            synchronized (LOCK) {
                if (sharedGenerator == null) {
                    sharedGenerator = new GenerationPlanSource(new AssetLoader(context.getApplicationContext()));
                }
            }
        }
    }


    public final void reportProgress(float progress) {
        this.publishProgress(progress);
    }

    @Override
    public final Void doInBackground(@NonNull PuzzleParams... params) {
        // Sets this worker thread's Android priority value to 2, slightly less favoured than the
        // default 0.
        android.os.Process.setThreadPriority(2);

        Context context = this.getContext();
        PuzzleParams puzzleParams = params[0];

        // Keep the largest grid measured for three decreasing content heights.
        Point maxSize = new Point();
        LayoutBounds viewBox = puzzleParams.viewBox;

        int maxWidth = 0;
        int maxHeight = 0;

        GridSize puzzleSize = puzzleParams.size;
        // Heights tried are the view box height, then one and two row heights less; the strict
        // area comparison keeps the first of equal sizes.
        for (int k = 0; k < 3; k++) {
            int contentWidth = viewBox.width;
            int contentHeight = viewBox.height - k * ((MeasuredSize) viewBox.rowMetrics).rowHeight;
            l3_2.a(context, contentWidth, contentHeight, puzzleSize, maxSize);
            if (maxSize.x * maxSize.y > maxWidth * maxHeight) {
                maxWidth = maxSize.x;
                maxHeight = maxSize.y;
            }
        }
        maxSize.set(maxWidth, maxHeight);

        // Each bit marks one size and difficulty pair as lenient.
        long flags = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("__td_leniency_flags", 0L);
        LeniencyFlags preferences = new LeniencyFlags(flags);
        int width = maxSize.x;
        // The spec clamps the resource minimum up to at least 5 and the maximum down to at most
        // 20, and tests bit size ordinal + difficulty ordinal × LEVEL_COUNT, e.g. ordinals 1 and 2
        // give bit 1 + 2 × LEVEL_COUNT.
        int height = maxSize.y;

        //
        // Generate a puzzle in the current executor context.
        //
        PuzzleSpec spec = new PuzzleSpec(width, height, puzzleParams.size, puzzleParams.difficulty,
                    (WordType) ((WordListBuilder) puzzleParams.wordList.spec.wordCounts).label,
                    Math.max(5, context.getResources().getInteger(R.integer.wsMinGridDimension)),
                    Math.min(20, context.getResources().getInteger(R.integer.wsMaxGridDimension)),
                    (preferences.flags & (1L << ((puzzleParams.size.ordinal() + puzzleParams.difficulty.ordinal() * Difficulty.LEVEL_COUNT)))) > 0L);
        puzzle.config.PuzzleParams generationSpec;
        // Locking on the shared source makes concurrent tasks load plans one at a time.
        synchronized (sharedGenerator) {
            DivisionRecord division = null;
            try {
                division = sharedGenerator.tunedRecord(spec);
            } catch (Exception ex) {
                ErrorLog.log(sharedGenerator, "XPD could not be loaded. Will use fall-back.", ex);
            }
            // Falls back to fallbackPlan(spec) whenever tunedRecord throws or returns null.
            generationSpec = division == null ?
                    GenerationPlanSource.fallbackPlan(spec) : division.division;
        }
        // A task cancelled during plan loading returns before any filler starts and leaves the
        // leniency flags untouched.
        if (isCancelled()) {
            return null;
        }

        //
        // Declare local variables that affect the result.
        //
        Board bestBoard = null;
        long averageTime = 0L;
        // During the loop this holds the best single score, which the soft stop compares with 750;
        // afterwards it is reused as the sum of scores.
        int totalScore = 0;
        int averageScore = 0;
        int sampleSize = 0;
        Exception failure = null;
        FillStatus status;

        //
        // Start the generation.
        //
        WordList wordList = puzzleParams.wordList;
        ThreadFactory threadFactory = new NamedThreadFactory("puz-gen", "builder");
        ElapsedTimer timer = ElapsedTimer.obtain();
        timer.start();
        long softTimeout = TimeUnit.MILLISECONDS.toNanos(3500L);
        // 3500 ms plus 12000 ms gives a hard limit of 15500 ms, in nanoseconds like the timer
        // readings.
        long hardTimeout = softTimeout + TimeUnit.MILLISECONDS.toNanos(12000L);
        int processorCount = Runtime.getRuntime().availableProcessors();
        // Core and maximum are both the processor count and the queue is unbounded, so on 4
        // processors 4 fillers run while the other 12 wait.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(processorCount, processorCount, 31000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory);
        ExecutorCompletionService<Board> completionService = new ExecutorCompletionService<>(executor);
        int processedCount = 0;

        int attemptCount = 16;
        for (int i = 0; i < attemptCount; i++) {
            completionService.submit(new PuzzleFiller(generationSpec, wordList));
        }
        boolean timedOut = false;
        boolean cancelled = false;
        boolean allBad = true;
        ArrayList<Board> completedTasks = new ArrayList<>(attemptCount);
        float progress = 0f;
        float fraction;
        // After shutdownNow drops queued fillers, processedCount can no longer reach 16, so pool
        // termination ends the loop; fillers still running may add boards meanwhile.
        while (processedCount < attemptCount && !executor.isTerminated()) {
            loop:
            try {
                // poll waits at most 50 ms; on null, break loop skips to the time checks, so
                // limits and progress are updated about every 50 ms.
                Future<Board> future = completionService.poll(50L, TimeUnit.MILLISECONDS);
                if (future == null) {
                    break loop;
                }
                processedCount++;
                // poll returns only done futures, so get does not wait; a filler that threw
                // surfaces as ExecutionException.
                try {
                    // Blocks until a puzzle is available.
                    Board result = future.get();
                    if (result != null) {
                        completedTasks.add(result);
                        Metrics metrics = result.getMetrics();
                        // Stays true only while every completed board is suspiciously filled or has an empty edge;
                        // with no completed board it also stays true.
                        allBad = allBad && (metrics.suspiciouslyFilled || metrics.hasEmptyEdge);
                        totalScore = Math.max(totalScore, metrics.score);
                    }
                } catch (CancellationException | ExecutionException e) {
                    ErrorLog.log(PuzzleFiller.class, "Puzzle build failed.", e);
                    if (failure == null)
                        failure = e;
                }
            } catch (InterruptedException e) {
                // Stop pending tasks.
                if (!executor.isShutdown())
                    executor.shutdownNow();
                // An interrupt of this worker, as from cancel(true), forces status CANCELLED
                // whatever boards were collected.
                cancelled = true;
            }

            long runTime = timer.elapsedNanos();
            if (!executor.isShutdown()) {
                // Time condition
                if (runTime >= hardTimeout) {
                    // Stop pending tasks.
                    executor.shutdownNow();
                    // This yields TIMED_OUT only when no board was collected; otherwise the boards
                    // so far are used.
                    timedOut = true;
                } else if (runTime >= softTimeout && totalScore >= 750) {
                    // Stop pending tasks.
                    executor.shutdownNow();
                }
                processorCount = Runtime.getRuntime().availableProcessors();
                // The maximum is raised first, so the core size never exceeds it.
                executor.setMaximumPoolSize(Math.max(processorCount, executor.getCorePoolSize()));
                executor.setCorePoolSize(processorCount);
            }
            // Progress is the larger of time against the soft limit and the share of fillers done,
            // capped at 1; e.g. 8 of 16 done at 1 s gives 0.5.
            fraction = Math.min(1f, Math.max((float) ((double) runTime / softTimeout), (float) processedCount / attemptCount));
            if (processedCount == 0) {
                // With nothing done, 0.8 of the bar follows the soft limit and 0.2 the time past
                // it; e.g. at 9.5 s, 1 × 0.8 + (6 / 12) × 0.2 = 0.9.
                fraction = fraction * 0.8f + Math.max(0L, runTime - softTimeout) / ((float) hardTimeout - softTimeout) * 0.2f;
                progress = Math.max(progress, fraction);
                reportProgress(progress);
            } else {
                progress = Math.max(progress, fraction);
                reportProgress(progress);
            }
        }
        // Cancel remaining tasks.
        if (!executor.isShutdown())
            executor.shutdownNow();

        // CANCELLED wins over all, TIMED_OUT needs an empty board list, and ALL_BAD also covers
        // runs where every filler failed or returned null.
        if (cancelled)
            status = FillStatus.CANCELLED;
        else if (timedOut && completedTasks.isEmpty())
            status = FillStatus.TIMED_OUT;
        else if (allBad)
            status = FillStatus.ALL_BAD;
        else
            status = FillStatus.SUCCESS;

        sampleSize = completedTasks.size();
        switch (status) {
            // ALL_BAD boards are still sorted and averaged for the outcome, but only SUCCESS turns
            // the first into a SavedPuzzle below.
            case SUCCESS, ALL_BAD -> {
                if (sampleSize > 1) {
                    // Sort so that best puzzles are at the top.
                    Collections.sort(completedTasks);
                }
                if (sampleSize > 0) {
                    Board board = completedTasks.get(0);
                    totalScore = 0;
                    long totalTime = 0;
                    for (Board completed : completedTasks) {
                        Metrics metrics = completed.getMetrics();
                        totalTime += metrics.time;
                        totalScore += metrics.score;
                    }
                    // E.g. scores 700, 800 and 900 give totalScore 2400 and averageScore 800.
                    averageScore = Math.round((float) totalScore / sampleSize);
                    averageTime = Math.round((double) totalTime / sampleSize);

                    bestBoard = board;
                }
            }
            case TIMED_OUT, CANCELLED -> {
            }
        }
        timer.stop();

        GenerationOutcome result = new GenerationOutcome(status, generationSpec.grid, bestBoard,
                sampleSize, averageScore, averageTime, timer.elapsedNanos(), processorCount, failure);
        // Recycled only after its elapsed value has been read into the outcome.
        timer.recycle();

        // Catching InterruptedException cleared the interrupt flag; setting it again lets the
        // caller see the cancellation.
        if (cancelled) {
            // Restore the interrupted status
            Thread.currentThread().interrupt();
        }
        // Complete progress update.
        this.publishProgress(1.0f);

        switch (status) {
            case SUCCESS -> {
                // Only here is result set; deliverResult later hands it to the activity.
                if (bestBoard != null) {
                    this.result = new SavedPuzzle(bestBoard);
                }
            }
            case ALL_BAD, TIMED_OUT, CANCELLED -> {
            }
        }

        // Update the leniency of this size and difficulty from the outcome's quality.
        if (status != FillStatus.CANCELLED) {
            // Quality 2 or less marks this size and difficulty lenient, 4 or more clears it, and 3
            // leaves it as stored.
            if (result.quality <= 2) {
                preferences.setLenient(puzzleParams.size, puzzleParams.difficulty, true);
            } else if (result.quality >= 4) {
                preferences.setLenient(puzzleParams.size, puzzleParams.difficulty, false);
            }
            // The edit is queued only when the flags are marked dirty, and the mark is then reset.
            if (preferences.dirty) {
                AppPrefs.applyEdits(context, new EditCallback(14, preferences));
                preferences.dirty = false;
            }
        }

        // Written after result, so this volatile write makes both visible to onPostExecute.
        this.outcome = result;

        return null;
    }

    @Override
    public final void onPostExecute(Void nothing) {
        GenerationOutcome generationOutcome = outcome;
        if (generationOutcome != null) {
            switch ((FillStatus) generationOutcome.status) {
                case ALL_BAD ->
                        Toast.makeText(getContext(), R.string.puzzle_generation_all_bad, Toast.LENGTH_LONG).show();
                case TIMED_OUT ->
                        Toast.makeText(getContext(), R.string.puzzle_generation_timed_out, Toast.LENGTH_LONG).show();
                case SUCCESS, CANCELLED -> {
                }
            }
            // Analytics and toasts go out before the result is delivered; outcome is cleared so
            // they run only once.
            PuzzleActions.runIfEnabled(new AnalyticsConsumer(4, generationOutcome));
            outcome = null;
        }
        // Posts result to the activity unless the task was cancelled or the activity is finishing
        // or destroyed, then drops the context and listener references.
        super.deliverResult();
    }
}
