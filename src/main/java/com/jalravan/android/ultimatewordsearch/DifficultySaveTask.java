/*
 * One object serves two roles, and the meaning of its fields depends on which method is called. As
 * a PrefsEditor, apply reads first as the previous Difficulty, second as the new Difficulty, third
 * as the GridSize and flag as timed. As a completion handler, onComplete reads first as an Owner,
 * second as a Callback and third as a Result, and flag decides whether to start a Task and wait
 * for it. The constructor must be given objects of the types the intended method casts to.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.SharedPreferences;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import runners.Task;
import session.Owner;
import app.share.PrefsEditor;
import tasks.Callback;
import workers.Result;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DifficultySaveTask implements PrefsEditor {

    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;

    /**
     * An error goes to callback.onError and ends the call, so onSuccess is never reached.
     */
    public final void onComplete(Exception error) {
        Owner owner = (Owner) this.first;
        Callback callback = (Callback) this.second;
        Result result = (Result) this.third;
        if (error != null) {
            callback.onError(error);
            return;
        }
        if (flag) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new Task(owner, 14, latch)).start();
            // Wait up to two seconds without giving up on interrupts; the
            // interrupt status is restored afterwards.
            boolean interrupted = false;
            try {
                long remaining = TimeUnit.SECONDS.toNanos(2L);
                long end = System.nanoTime() + remaining;
                while (true) {
                    try {
                        // A timeout result from await is ignored, so onSuccess runs after two
                        // seconds whether or not the task counted down. After an interrupt,
                        // remaining is the time left, and a zero or negative value makes await
                        // return at once.
                        latch.await(remaining, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        remaining = end - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        callback.onSuccess(result);
    }

    @Override
    public final void apply(SharedPreferences.Editor editor) {
        Difficulty previous = (Difficulty) this.first;
        Difficulty difficulty = (Difficulty) this.second;
        GridSize size = (GridSize) this.third;
        // Enum constants compare by identity, so the difficulty is written only when it changed;
        // size and timing are always written.
        if (previous != difficulty) {
            editor.putString(PuzzlePrefs.PREF_NAME_PUZZLE_DIFFICULTY, difficulty.name());
        }
        editor.putString(PuzzlePrefs.PREF_NAME_PUZZLE_SIZE, size.name());
        // The value is stored inverted: flag true means timed, so the untimed key gets false.
        editor.putBoolean(PuzzlePrefs.PREF_KEY_PUZZLE_IS_UNTIMED, !flag);
    }

    public DifficultySaveTask(Object first, Object second, boolean flag, Object third) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

}
