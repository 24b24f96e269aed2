/*
 * Checks the startup work of the application: the schema number written to preferences, the
 * defaults taken from the preference XMLs and the static registry. Robolectric has already run
 * onCreate before each test, so the first test sees first-start state. The other tests restart the
 * app on top of a chosen stored schema. A restart clears the registry first, just as
 * TestWordSearchApplication does between tests, so that onCreate can run a second time.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import registry.AnalyticsRegistry;

/** WordSearchApplication.onCreate: prefs schema 3 and the defaults of the prefs XMLs. */
@RunWith(RobolectricTestRunner.class)
public class WordSearchApplicationTest {

    /**
     * This instance has already gone through onCreate when the test begins, which is what makes
     * the second-initialisation test throw.
     */
    private final WordSearchApplication app = (WordSearchApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Starts the app again with the given stored schema (the registry reset as for a new process). */
    private void restartWithSchema(int schema) {
        // The stored puzzle count of 7 works as a marker: if it is still present after onCreate,
        // the preferences were kept, and if it is gone, they were cleared.
        prefs.edit().clear().putInt("__schema_version_no", schema).putInt("__num_puzzles_played", 7).commit();
        // Without this reset the second onCreate would throw, as secondInitialisationThrows shows.
        AnalyticsRegistry.puzzleInfoView = null;
        app.onCreate();
    }

    @Test
    public void firstStartWritesSchemaAndDefaultsOfAllFourPrefsXmls() {
        assertEquals(3, prefs.getInt("__schema_version_no", -1));
        // prefs_display (2nd XML) and prefs_language (4th) defaults are written too.
        assertEquals("FOLLOW_SYSTEM", prefs.getString("puzzle_theme", null));
        assertTrue(prefs.getBoolean("use_colordict_if_present", false));
        assertNotNull(AnalyticsRegistry.puzzleInfoView);
    }

    @Test
    public void storedSchemaOtherThan3ClearsPrefs() {
        restartWithSchema(2);
        assertFalse(prefs.contains("__num_puzzles_played"));
        // After clearing, the current schema is written again, so a cleared store is not cleared
        // again on the next start.
        assertEquals(3, prefs.getInt("__schema_version_no", -1));
    }

    @Test
    public void storedSchema3KeepsPrefs() {
        restartWithSchema(3);
        assertTrue(prefs.contains("__num_puzzles_played"));
    }

    @Test
    public void secondInitialisationThrows() {
        // The registry is still set from this test's start, so calling onCreate again must throw.
        assertThrows(IllegalStateException.class, app::onCreate);
    }
}
