package com.jalravan.android.applib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.AppPrefs;

/** The prefs kinds of MultiTaskHandler as the app applies them (kind 3, clear all, is the Application's test). */
@RunWith(RobolectricTestRunner.class)
public class MultiTaskHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void kind1MarksFirstStartDone() {
        AppPrefs.applyEdits(context, new MultiTaskHandler(1));
        assertEquals("yes", prefs.getString("__is_first_start_done", null));
    }

    @Test
    public void kind2ClearsStoredUnlockCodesOnly() {
        prefs.edit().putString("__fucs", "abc").putInt("__num_puzzles_played", 4).commit();
        AppPrefs.applyEdits(context, new MultiTaskHandler(2));
        assertEquals(0, AppPrefs.getStoredList(context).length);
        assertEquals(4, prefs.getInt("__num_puzzles_played", 0));
    }

    @Test
    public void otherKindsDisableTheReviewNag() {
        AppPrefs.applyEdits(context, new MultiTaskHandler(4));
        assertTrue(prefs.getBoolean("__disable_review_nag", false));
    }
}
