/*
 * Finishes the found, reversed and missed word animations on SelectedWordController. Kind 1 starts
 * the found animation; the other kinds clear the word and bring the action bar back unless a flip
 * is running.
 */
package com.jalravan.android.ultimatewordsearch;

import animation.AnimationListenerAdapter;

import android.view.animation.Animation;

/**
 * Ends a selected-word animation. Kind 0: the found word has been shown; kind 1: a reversed word
 * has flipped round and is now shown as found; kind 2: the missed word has been shown.
 */
public final class ProgressPanelAnimationListener extends AnimationListenerAdapter {

    public final SelectedWordController panel;
    public final int kind;

    public ProgressPanelAnimationListener(SelectedWordController panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final SelectedWordController panel = this.panel;
        if (kind == 1) {
            // Cleared before the found animation starts, so that animation's own end is not
            // skipped by the reverseMode check below.
            panel.reverseMode = false;
            panel.selectedWordView.startAnimation(panel.wordFoundAnimation);
            return;
        }
        // While a flip is running, the ends of the other kinds leave the text and action bar
        // alone.
        if (panel.reverseMode) {
            return;
        }
        panel.selectedWordView.setText("");
        // Does nothing while the controller is suspended.
        panel.updateActionBar(true);
    }
}
