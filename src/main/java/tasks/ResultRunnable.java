package tasks;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;

/** Hands a result on, chosen by kind. Kind 2 gives a task's (code, result) to the game screen. */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final Object result;
    public final int kind;

    public ResultRunnable(Object target, int code, Object result, int kind) {
        this.target = target;
        this.code = code;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((PlayPuzzleActivity) target).onTaskResult(code, result);
        }
    }
}
