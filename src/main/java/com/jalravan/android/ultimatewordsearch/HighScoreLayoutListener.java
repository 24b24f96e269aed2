/*
 * Scrolls a high-score table so the player's row sits centred, once the table has been laid out.
 * It only fires after layout because row positions and heights are not known before then.
 */
package com.jalravan.android.ultimatewordsearch;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TableLayout;

/**
 * Finishes HighScoreView.populateRows once the table is laid out: it removes itself and scrolls
 * the player's row (child index playerRow of the table, -1 for none) to the middle of the view.
 */
public final class HighScoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HighScoreView owner;
    public final TableLayout layout;
    public final int playerRow;
    public final ScrollView scrollView;

    public HighScoreLayoutListener(HighScoreView owner, TableLayout layout, int playerRow, ScrollView scrollView) {
        this.owner = owner;
        this.layout = layout;
        this.playerRow = playerRow;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the scroll happens on the first layout pass only and later passes leave
        // the user's scrolling alone.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Index 0 is treated like -1 and never scrolls, as is an index past the last child.
        if (playerRow > 0 && playerRow < layout.getChildCount()) {
            View row = layout.getChildAt(playerRow);
            // Example: table top 0, row top 600, view height 400, row height 40 gives 600 - 180 =
            // 420. Rows near the top give a negative value, which is clamped to 0.
            int y = layout.getTop() + row.getTop() - (scrollView.getHeight() - row.getHeight()) / 2;
            scrollView.scrollTo(0, Math.max(0, y));
        }
    }
}
