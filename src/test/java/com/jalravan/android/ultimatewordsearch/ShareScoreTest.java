/*
 * Solves a stored puzzle on the game screen and shares its score. Every placed word is marked
 * found, then the share action starts a chooser for a result. The test reads the score text from
 * the wrapped send intent and parses the link at its end. It checks the host, the package id and
 * the campaign part of the referrer.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

/** Share score from the game screen: the score text carries the store's web link with the referrer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the game screen's SolvedStamp needs native graphics
public class ShareScoreTest {

    @Test
    public void aSolvedPuzzleSharesItsScoreWithTheStoreLink() {
        GameScreenTest.storeSmallPuzzle();
        PlayPuzzleActivity activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SavedPuzzle puzzle = activity.puzzle;
        // Marking every placement found turns the puzzle into a solved one before the share button
        // is pressed.
        for (Object word : (java.util.List<?>) puzzle.placements) {
            puzzle.markFound((PlacedWord) word, ((PlacedWord) word).word, false);
        }

        activity.findViewById(R.id.action_share_score).performClick();

        // The chooser is started for a result, so it is fetched from the started-for-result queue
        // and not with getNextStartedActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        String text = started.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I solved a 5×5 "));
        Uri link = Uri.parse(text.substring(text.indexOf("https://")));
        // versionName 1.0.01 names the Google Play store.
        assertEquals("play.google.com", link.getHost());
        assertEquals(activity.getPackageName(), link.getQueryParameter("id"));
        assertTrue(link.getQueryParameter("referrer").contains("utm_medium=score-share-msg"));
    }
}
