/*
 * Shows the found-out-of-total word count for the current puzzle and lays out the word list again,
 * either at once or by posting the text to a handler after a delay. Height changes of the observed
 * view trigger an immediate update.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalravan.android.ultimatewordsearch.widget.WordListView;
import grid.Grid;
import listener.SizeChangedListener;
import app.puzzle2.SavedPuzzle;
import text.ActivityHelper;
import ui.MessageHandler;

public final class WordCountHeader extends ActivityHelper<Activity> implements SizeChangedListener {
    public SavedPuzzle puzzle;
    public final MessageHandler handler;
    public TextView countView;
    public View flashOnView, flashOffView;
    public WordListView wordList;

    public WordCountHeader(Activity host) {
        super(host);
        this.handler = new MessageHandler(this);
    }

    /** The word list panel changed height: the count and the word list are refreshed. */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Changes in width alone are ignored.
        if (h != oldh) {
            updateCount(0);
        }
    }

    public final void updateCount(int delayMs) {
        Grid grid = this.puzzle;
        // Nothing happens until a puzzle is set.
        if (grid == null) {
            return;
        }
        final int wordCount = grid.getWordCount();
        // For example, 3 found out of 12 words gives "3/12".
        final String countText = this.puzzle.foundCount + "/" + wordCount;
        // With a delay, the count text is posted to the handler.
        if (delayMs > 0) {
            Handler handler = this.handler;
            // The delayed path does not touch countView here; the text travels as the message
            // object.
            handler.sendMessageDelayed(
                    Message.obtain(handler, MessageHandler.MSG_SHOW_COUNT, 8, 0, /*obj*/countText),
                    delayMs);
        } else {
            TextView countView = this.countView;
            checkInitialized(countView);
            countView.setText(countText);
        }
        // The word list is asked to lay out and redraw again in both paths.
        View wordList = this.wordList;
        checkInitialized(wordList);
        wordList.requestLayout();
        wordList.invalidate();
    }
}
