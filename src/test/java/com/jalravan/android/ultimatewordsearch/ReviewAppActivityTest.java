/*
 * Drives the rating screen under Robolectric and checks the results it leaves behind. Each test
 * feeds a user rating through onRatingChanged and runs the main looper. It then reads back the
 * stored rating, the invitation dialog and any activity that was started. The preferences object
 * reads the same default store the activity writes to, so the rounded rating and the nag switch
 * can be checked directly. Share clicks are checked through the result the activity sets for its
 * caller.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The review screen: the rating is stored and leads to the review or the feedback invitation. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAppActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own fully
     * set-up activity and starts with no stored rating.
     */
    private final ReviewAppActivity activity = Robolectric.buildActivity(ReviewAppActivity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    /**
     * Robolectric's main looper is paused, so posted work such as dialog display and click
     * handlers runs only when this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player sets the stars (the rating bar reports a change from the user). */
    private AlertDialog rate(float stars) {
        // The last argument marks the change as coming from the user, which is the case the
        // activity reacts to.
        activity.onRatingChanged((RatingBar) activity.findViewById(R.id.local_rating), stars, true);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is not showing, and
        // noStarsInviteNothing relies on that null.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void fiveStarsInviteAReviewThatOpensTheListingAndStopsTheNags() {
        assertEquals(activity.getString(R.string.title_activity_review_app), activity.getSupportActionBar().getTitle().toString());
        // 4.6 stars is stored as 5, so the rating is rounded rather than truncated.
        AlertDialog invite = rate(4.6f);

        assertEquals(5, prefs.getInt("__local_rating", 0));
        assertEquals(activity.getString(R.string.msg_invite_review_5), message(invite));
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(prefs.getBoolean("__disable_review_nag", false));
        // Accepting the five-star invitation both switches the nag off and starts a view intent
        // for the listing.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void threeAndAHalfStarsRoundToFourAndInviteAReview() {
        // 3.5 rounds up to 4, so halves go up, and 4 stars still get the review invitation rather
        // than the feedback one.
        assertEquals(activity.getString(R.string.msg_invite_review_4), message(rate(3.5f)));
        assertEquals(4, prefs.getInt("__local_rating", 0));
    }

    @Test
    public void lowRatingsInviteFeedbackByEmail() {
        AlertDialog invite = rate(2f);

        assertEquals(2, prefs.getInt("__local_rating", 0));
        assertEquals(activity.getString(R.string.msg_invite_feedback_1_2), message(invite));
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The started intent is a chooser that carries the actual email intent in EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // The feedback path leaves the review nag enabled, unlike the review path.
        assertFalse(prefs.getBoolean("__disable_review_nag", false));
    }

    @Test
    public void noStarsInviteNothing() {
        assertEquals(null, rate(0f));
        // The default of -1 tells a stored 0 apart from a missing key, so zero stars is still
        // written even though no dialog appears.
        assertEquals(0, prefs.getInt("__local_rating", -1));
    }

    @Test
    public void shareButtonSharesAndReturnsTheCount() {
        activity.findViewById(R.id.share_app).performClick();
        // Two clicks must yield a count of 2, so the activity keeps counting across shares instead
        // of reporting a single share.
        activity.findViewById(R.id.share_app).performClick();

        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("appSharedCount", 0));
    }
}
