/*
 * Checks when a new-puzzle request on the game screen opens the review screen. Setup puts every
 * condition in a passing state: no earlier nag, 30 puzzles played and a six-minute active session.
 * Each test then breaks one condition and expects no start, or repeats the request to check the
 * weekly limit. The result of a request is read as the class name of the next started activity.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.session.SessionDurability;
import com.jalravan.android.applib.session.SessionManager;
import com.jalravan.android.applib.session.SessionRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.share.AppPrefs;

/** The automatic review prompt on a new-puzzle request: online, at most weekly, after 5 minutes of play and 30 puzzles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewPromptRulesTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private PlayPuzzleActivity activity;

    @Before
    public void regularPlayerInALongSession() {
        // These statics live on across tests in the same sandbox, so they are zeroed to make the
        // last nag and the last launch look long past.
        AppPrefs.lastNagTime = 0L;
        AppPrefs.lastLaunchTime = 0L;
        prefs.edit().putInt("__num_puzzles_played", 30).commit();
        playFor(6 * 60 * 1000L);
        // The preferences and session are set before the activity is built, so its start already
        // sees a regular player.
        activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started while the screen opened are discarded, so only what the request
        // starts is observed.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Backdates the start of the MIN_2 session record, so the elapsed play time equals millis on
     * the test clock.
     */
    private static void playFor(long millis) {
        SessionRecord session = SessionManager.INSTANCE.sessions.get(SessionDurability.MIN_2);
        session.state = 2; // active
        session.startedAt = SystemClock.elapsedRealtime() - millis;
    }

    private String newPuzzleRequest() {
        activity.handleNewPuzzleRequest();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or the intent names no component.
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void aDuePromptOpensTheReviewScreenAndNotAgainWithinAWeek() {
        assertEquals(ReviewAppActivity.class.getName(), newPuzzleRequest());
        // The prompt stores its time, and this stored time is what blocks the next request.
        assertNotEquals(0L, prefs.getLong("__last_nag_review_time", 0L));

        // An immediate second request falls inside the week, so nothing is started.
        assertEquals(null, newPuzzleRequest());
    }

    @Test
    public void fewerThanThirtyPuzzlesGiveNoPrompt() {
        prefs.edit().putInt("__num_puzzles_played", 29).commit();
        assertEquals(null, newPuzzleRequest());
    }

    @Test
    public void aShortSessionGivesNoPrompt() {
        // Four minutes is under the five-minute minimum, while every other condition still passes.
        playFor(4 * 60 * 1000L);
        assertEquals(null, newPuzzleRequest());
    }

    @Test
    public void noPromptAfterThePlayerHasReviewed() {
        prefs.edit().putBoolean("__disable_review_nag", true).commit();
        assertEquals(null, newPuzzleRequest());
    }
}
