/*
 * An async task that reads the word counts for the default group and the given locale, wraps them
 * with the difficulty in a ScoreTable, and has WordListService build the list, with this task
 * passed along so progress reaches updateProgress. The list goes into the inherited result field.
 * On the main thread onPostExecute hands a ConsentCallback to PuzzleActions.runIfEnabled for a
 * loaded list and then delivers the result.
 */
package app.puzzle2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalravan.android.applib.ads.ConsentCallback;
import com.jalravan.android.ultimatewordsearch.SearchDefaults;

import java.util.Locale;

import app.puzzle.PuzzleActions;
import app.puzzle.config.Difficulty;
import app.puzzle.session.DialogResultListener;
import app.puzzle.session.WordListBuilder;
import app.score.ScoreTable;
import app.wordlist.WordCountLoader;
import app.wordlist.WordListService;
import logging.ErrorLog;

/**
 * Loads the word list of a word-list locale and a difficulty in the background (parameters: the
 * Locale, then the Difficulty) and hands the complete WordList, or null on failure, to its
 * listener.
 */
public final class WordListLoadTask extends ContextAsyncTask<Object, Void> implements DialogResultListener {
    public static final int REQUEST_CODE = 98;

    /**
     * These are written on the background thread and read on the main thread; volatile makes the
     * writes visible there.
     */
    public volatile long elapsedMs;
    public volatile Difficulty difficulty;

    public WordListLoadTask(@NonNull PuzzleListener target, @NonNull Context context) {
        super(REQUEST_CODE, target, context);
    }

    /**
     * publishProgress queues the fraction for delivery on the main thread.
     */
    public final void updateProgress(float fraction) {
        publishProgress(fraction);
    }

    @Override
    public final Void doInBackground(@NonNull Object... params) {
        long start = System.currentTimeMillis();
        Locale locale = (Locale) params[0];
        difficulty = (Difficulty) params[1];
        Context context = getContext();
        // Without a context the task ends with no result and leaves elapsedMs at 0.
        if (context == null) {
            return null;
        }
        try {
            WordListBuilder counts = new WordCountLoader(context).getWordCounts(SearchDefaults.defaultGroup, locale);
            this.result = new WordListService(context).loadWordList(new ScoreTable(counts, difficulty), this);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up still sees the interruption; result
            // stays unassigned.
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            // Word data that does not match its counts ends the load without a list.
            ErrorLog.logError(WordListLoadTask.class, "Word list could not be loaded.", e);
        }
        // Measured on every path past the context check, failures included.
        elapsedMs = System.currentTimeMillis() - start;
        return null;
    }

    @Override
    public final void onPostExecute(Void nothing) {
        // Only a loaded list triggers the consent callback, but deliverResult runs either way, so
        // the listener always hears back, with null when loading failed.
        if (result != null) {
            PuzzleActions.runIfEnabled(new ConsentCallback(this, 1, difficulty));
        }
        deliverResult();
    }
}
