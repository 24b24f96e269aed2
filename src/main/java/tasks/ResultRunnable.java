/*
 * Carries a target, a code, a result and a source to be run later. run acts only for kind 2 and
 * ignores every other kind.
 */
package tasks;

import app.puzzle2.ContextAsyncTask;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;

/**
 * Hands a result on, chosen by kind. Kind 2 gives a task's (code, result) to the game screen, with
 * the task it came from.
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final Object result;
    public final int kind;
    public final Object source;

    public ResultRunnable(Object target, int code, Object result, int kind, Object source) {
        this.target = target;
        this.code = code;
        this.result = result;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        // Casts target to PlayPuzzleActivity and source to ContextAsyncTask, so objects of other
        // types there throw ClassCastException when this runs.
        if (kind == 2) {
            ((PlayPuzzleActivity) target).onTaskResult((ContextAsyncTask) source, code, result);
        }
    }
}
