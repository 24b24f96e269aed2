package com.jalravan.android.ultimatewordsearch;

import android.content.DialogInterface;

import app.puzzle.PuzzleActions;
import app.share.ShareUtils;
import unlocks.Unlocks;

public final class ReviewDialogListener implements DialogInterface.OnClickListener {

    public final int index;
    public final ReviewAppActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 is the yes of the review invite, and every other index the yes of the feedback
        // invite. The pressed button in which is never read, so the index alone decides.
        switch (this.index) {
            case 0:
                // yesListener
                activity.requestReview();
                PuzzleActions.runIfEnabled(new IndexedConsumer(26));
                return;
            default:
                // feedback yesListener
                String email = Unlocks.settings.i(activity);
                ShareUtils.sendFeedbackEmail(activity, email);
                PuzzleActions.runIfEnabled(new IndexedConsumer(27));
                return;
        }
    }

    public ReviewDialogListener(ReviewAppActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

}
