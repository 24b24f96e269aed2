package com.jalravan.android.ultimatewordsearch;

import android.content.DialogInterface;

import analytics.TrackerDispatcher;
import feedback.Feedback;
import app.share.ShareUtils;

public final class ReviewDialogListener implements DialogInterface.OnClickListener {

    public final int index;
    public final ReviewAppActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 acts on yes, and every other index on no. The pressed button in which is never
        // read, so the index alone decides.
        switch (this.index) {
            case 0:
                // yesListener
                activity.requestReview();
                TrackerDispatcher.dispatch(new IndexedConsumer(26));
                return;
            default:
                // noListener
                String email = Feedback.DEFAULT.buildSubject(activity);
                ShareUtils.sendFeedbackEmail(activity, email);
                TrackerDispatcher.dispatch(new IndexedConsumer(27));
                return;
        }
    }

    public ReviewDialogListener(ReviewAppActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

}
