/*
 * Applies MultiTaskHandler kinds through AppPrefs.applyEdits to the default SharedPreferences and
 * checks the keys each kind writes or removes. It also calls the handler directly for kind 14,
 * with a cursor of byte chunks, and for kind 24, with a JSON reader. The constructor's kind
 * selects the behaviour, so every test builds its own handler.
 */
package com.jalravan.android.applib.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.util.JsonReader;

import androidx.preference.PreferenceManager;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.AppPrefs;

/**
 * The prefs kinds of MultiTaskHandler as the app applies them (kind 3, clear all, is the Application's test),
 * and two of its other roles: joining payload chunks (14) and reading a report file entry (24).
 */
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
        // The puzzle counter is stored alongside "__fucs" to show that kind 2 removes only the
        // stored codes.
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

    @Test
    public void kind14JoinsTheChunksInRowOrder() {
        // MatrixCursor supplies the chunk rows without a database; its single column is named
        // bytes.
        MatrixCursor chunks = new MatrixCursor(new String[] {"bytes"});
        chunks.addRow(new Object[] {new byte[] {1, 2, 3}});
        chunks.addRow(new Object[] {new byte[] {4, 5}});
        // Rows of 3 and 2 bytes joined in row order give the five bytes 1 to 5.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) new MultiTaskHandler(14).a(chunks));
        chunks.close();
    }

    @Test
    public void kind24NamesTheMissingPropertiesOfAFileEntry() {
        // The entry has filename but lacks contents, and its unknown "other" field must not appear
        // in the error, which names contents only.
        JsonReader reader = new JsonReader(new StringReader("{\"filename\":\"log.txt\",\"other\":1}"));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new MultiTaskHandler(24).e(reader));
        assertEquals("Missing required properties: contents", e.getMessage());
    }
}
