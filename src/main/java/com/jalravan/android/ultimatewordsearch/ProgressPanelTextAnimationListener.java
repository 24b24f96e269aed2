/*
 * Drives the halfway point of a reversed word's flip on SelectedWordController. It works with
 * ProgressPanelAnimationListener kind 1, which ends the flip.
 */
package com.jalravan.android.ultimatewordsearch;

import animation.AnimationListenerAdapter;

import android.view.animation.Animation;

/**
 * Flips a word found in reverse: when the first half of the flip ends the word is shown the right
 * way round and the second half starts.
 */
public final class ProgressPanelTextAnimationListener extends AnimationListenerAdapter {

    public final SelectedWordController panel;
    public final String text;

    public ProgressPanelTextAnimationListener(SelectedWordController panel, String text) {
        this.panel = panel;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at the start so the other listeners skip their clean-up until the kind 1 end clears
        // it.
        panel.reverseMode = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final SelectedWordController panel = this.panel;
        // Shows the text reversed: "TAC" is displayed as "CAT", so text must be the word as it was
        // first shown.
        panel.selectedWordView.setText(new StringBuilder(text).reverse().toString());
        panel.selectedWordView.startAnimation(panel.reverseAnimation2);
    }
}
