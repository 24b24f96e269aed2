/*
 * Checks two modes of TimestampPrefWriter. Mode 0 writes its time into a preferences editor as the
 * last nag time. Mode 3 reads the last metrics upload time from a database and returns a window
 * from that time to the writer's own time.
 */
package app.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nag-time writer stores its time; its store role reads the last metrics upload time. */
@RunWith(RobolectricTestRunner.class)
public class TimestampPrefWriterTest {

    @Test
    public void applyStoresTheTimestampAsLastNagTime() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply only edits; the commit on the next line is what makes the value readable from
        // prefs.
        new TimestampPrefWriter(0, 1234L).apply(editor);
        editor.commit();
        assertEquals(1234L, prefs.getLong(AppPrefs.PREFS_LAST_NAG_REVIEW_TIME, 0L));
    }

    @Test
    public void storeRoleReadsTheLastUploadTimeIntoATimeWindow() {
        // A null path gives an in-memory database, so the table exists only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (500)");
        // Mode 3 takes last_metrics_upload_ms as the window start and its own 900 as the end,
        // giving 500 to 900.
        i3.g_2 window = (i3.g_2) new TimestampPrefWriter(3, 900L).a(db);
        assertEquals(500L, window.startMs);
        assertEquals(900L, window.endMs);
    }
}
