/*
 * Shows a screen that invites the player to rate, review, share the app or send feedback, and
 * states how many puzzles they have played. User changes on the rating bar store the rounded
 * rating, open a review or feedback invitation and log the rating. Each button is matched by view
 * id and logs a fixed event. The activity result stays cancelled unless the app is shared.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.ads.MultiTaskHandler;

import base.BaseGameActivity;
import logging.ErrorLog;
import app.puzzle.PuzzleActions;
import app.share.AppPrefs;
import app.share.IntPrefWriter;
import app.share.ShareUtils;
import unlocks.Unlocks;

import java.util.Locale;

public class ReviewAppActivity extends BaseGameActivity implements RatingBar.OnRatingBarChangeListener {

    public static final int DEFAULT_INDEX = 0;
    public int shareCount;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setResult(Activity.RESULT_CANCELED);
        setContentViewWithToolbar(R.layout.review_nag);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            finishOnBack = true;
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        int puzzlesPlayed = AppPrefs.getPuzzlesPlayed(this);
        // Grouped for the device locale, so 12345 becomes 12,345 in an English locale.
        String puzzlesPlayedText = String.format(Locale.getDefault(), "%,d", puzzlesPlayed);
        TextView reviewLabel = findViewById(R.id.review_1);
        reviewLabel.setText(getString(R.string.label_review_1, puzzlesPlayedText));

        RatingBar ratingBar = findViewById(R.id.local_rating);
        if (ratingBar != null) {
            final SharedPreferences settings =
                    PreferenceManager.getDefaultSharedPreferences(this);
            // Set before the listener is attached, so restoring the stored rating (0 if none)
            // fires no callback.
            int rating = settings.getInt("__local_rating", 0);
            ratingBar.setRating(rating);
            ratingBar.setOnRatingBarChangeListener(this);
        }
        shareCount = 0;
    }

    public void onClickHandler(View view) {
        int id = view.getId();
        if (id == R.id.review) {
            requestReview();
            PuzzleActions
                    .runIfEnabled(new IndexedConsumer(22)); // "Review"
        } else if (id == R.id.share_app) {
            ShareUtils.shareApp(this, -1);
            Intent data = new Intent();
            // The counter is incremented before it is stored, and each share replaces the result,
            // so after two shares the caller gets RESULT_OK with appSharedCount 2.
            data.putExtra("appSharedCount", ++shareCount);
            setResult(Activity.RESULT_OK, data);
            PuzzleActions
                    .runIfEnabled(new IndexedConsumer(23));  // "Share App"
        } else if (id == R.id.email_dev) {
            ShareUtils.sendFeedbackEmail(this, Unlocks.settings.i(this));
            PuzzleActions
                    .runIfEnabled(new IndexedConsumer(24)); // "Send Feedback"
        }
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            // Ratings arrive as floats and are rounded half up, so 3.5 becomes 4 and opens the
            // review invitation, while 2.5 becomes 3.
            int rate = Math.round(rating);
            AppPrefs.applyEdits(this, new IntPrefWriter(rate, 3));
            // Four stars or more, once rounded, invite a review. Any lower non-zero rating invites
            // feedback, and 0 opens no dialog.
            if (rate >= 4) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, 0);
                // Five and four stars get different messages but the same buttons: the positive
                // button goes to ReviewDialogListener with 0, and the negative one logs a rejected
                // rating invitation through variant 1.
                int msgRes = (rate == 5) ? R.string.msg_invite_review_5 : R.string.msg_invite_review_4;
                dialog.setMessage(msgRes);
                dialog.setPositiveButton(
                        R.string.button_yes_love_to,
                        new ReviewDialogListener(this, 0));
                dialog.setNegativeButton(
                        R.string.button_no_not_now,
                        new ReviewPromptClickListener(1));
                dialog.show();
            } else if (rate > 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, 0);
                // A rating of 3 gets its own message and positive label, while 1 and 2 share one;
                // the negative button uses variant 2, which logs a rejected feedback invitation.
                int msgRes = (rate == 3) ? R.string.msg_invite_feedback_3 : R.string.msg_invite_feedback_1_2;
                dialog.setMessage(msgRes);
                dialog.setPositiveButton((rate == 3) ? R.string.button_yes_will_help : R.string.button_yes,
                        new ReviewDialogListener(this, 1));
                dialog.setNegativeButton(
                        R.string.button_no_not_now,
                        new ReviewPromptClickListener(2));
                dialog.show();
            }
            // The rounded rating is logged on every user change, including 0, whether or not a
            // dialog was shown.
            PuzzleActions
                    .runIfEnabled(new RatingLogger(rate));
        }
    }

    public final void requestReview() {
        AppPrefs.applyEdits(this, new MultiTaskHandler(4));
        // If no activity can open the store listing, the failure is logged and a long toast is
        // shown instead of letting the exception escape; the preference edit above has been
        // applied either way.
        try {
            ShareUtils.openListing(this);
        } catch (ActivityNotFoundException e) {
            ErrorLog.log(this, "Review activity failed: " + e, null);
            Toast.makeText(this, R.string.review_failed, Toast.LENGTH_LONG).show();
        }
    }
}
