/*
 * Swaps the action bar and the selected-word view, and holds the animations and flags that the
 * selection listeners share. updateActionBar is the entry point that respects suspension.
 * updateSelectedWordInfo makes one view visible and hides the other, fading the bar back in.
 */
package com.jalravan.android.ultimatewordsearch;

import android.view.View;
import android.view.animation.Animation;

import com.jalravan.android.applib.widget.NoScaleTextView;

import text.ActivityHelper;

/**
 * The selected-word panel over the action bar: while a selection is shown the action bar gives way
 * to the selected word, and it comes back when the selection is cleared. Found and missed words
 * are animated here (see BaseSelectionHandler and its animation listeners).
 */
public final class SelectedWordController extends ActivityHelper {

    public View actionBar;
    public View statusBarFlasher;
    public NoScaleTextView selectedWordView;

    public Animation wordFoundAnimation;
    public Animation wordNotFoundAnimation;
    public Animation reverseAnimation1;
    public Animation reverseAnimation2;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    /** 0 shows the selected word in lower case, 1 in upper case. */
    public int characterSubset;

    /** Set while a reversed word flips round; text changes then leave the panel alone. */
    public boolean reverseMode;

    /** Set during the solved sequence, which keeps the panel as it is until it ends. */
    public boolean suspended;

    public SelectedWordController(PlayPuzzleActivity activity) {
        super((Object) activity);
    }

    /** A cleared selection brings the action bar back; a shown one hides it. */
    public void updateActionBar(boolean selectionCleared) {
        // A call made while suspended is dropped, not deferred, so whatever ends the suspension
        // must restore the panel itself.
        if (!suspended) {
            updateSelectedWordInfo(selectionCleared);
        }
    }

    /** Shows the action bar (true) or the selected word in its place (false). */
    public void updateSelectedWordInfo(boolean showActionBar) {
        final View bar = actionBar;
        final View word = selectedWordView;
        // Does nothing until both views have been assigned.
        if (bar == null || word == null) {
            return;
        }
        final View shown = showActionBar ? bar : word;
        final View hidden = showActionBar ? word : bar;
        // Fades the bar in only when it was actually hidden, so repeated calls do not restart the
        // animation; the word view appears without one.
        if (shown.getVisibility() != View.VISIBLE) {
            shown.setVisibility(View.VISIBLE);
            if (fadeInAnimation != null && shown == bar) {
                bar.startAnimation(fadeInAnimation);
            }
        }
        // INVISIBLE keeps the hidden view's layout space, so swapping does not move the views
        // around it.
        hidden.setVisibility(View.INVISIBLE);
    }
}
