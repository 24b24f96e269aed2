/*
 * Handles a dialog's negative button: variant 0 reports a cancelled more-apps prompt, 1 logs a
 * rejected rating invitation, and any other value logs a rejected feedback invitation.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.DialogInterface;

import app.puzzle.PuzzleActions;

public final class ReviewPromptClickListener implements DialogInterface.OnClickListener {

    public final int variant;

    public ReviewPromptClickListener(final int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 0:
                PromoDialogFragment.onViewMoreAppsCancelled();
                break;
            default:
                // ReviewAppActivity passes 1 from the review invitation and 2 from the feedback
                // invitation.
                if (variant == 1) {
                    PuzzleActions
                            .runIfEnabled(new IndexedConsumer(25)); // "Invite Rating? Rejected"
                } else {
                    PuzzleActions
                            .runIfEnabled(new IndexedConsumer(28)); // "Invite Feedback? Rejected"
                }

        }
    }
}
