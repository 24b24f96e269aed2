/*
 * Pairs a kind code with a millisecond timestamp for two jobs. As a PrefsEditor it stores the
 * timestamp under the last nag review key, ignoring kind. As an h_2 callback, kind 3 queries the
 * last metrics upload time and passes the cursor to a new instance of kind 4. That instance reads
 * the first row and pairs the value with the same timestamp.
 */
package app.share;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import i3.g_2;

import l3.h_2;
import l3.j_2;

public final class TimestampPrefWriter implements PrefsEditor, h_2 {
  public final int kind;
  public final long timestampMs;

  public TimestampPrefWriter(int kind, long timestampMs) {
    this.kind = kind;
    this.timestampMs = timestampMs;
  }

  @Override
  public final Object a(Object hostParam) {
    return switch (kind) {
      case 3 -> {
        // Reads the last upload time; the cursor is handled by a nested writer of kind 4.
        SQLiteDatabase db = (SQLiteDatabase)hostParam;
        c3.a_2 ignored = j_2.v;
        String sql = "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1";
        yield j_2.h(db.rawQuery(sql, new String[0]), new TimestampPrefWriter(4, timestampMs));
      }
      // Every kind other than 3 takes the argument to be a Cursor.
      default -> {
        Cursor cursor = (Cursor)hostParam;
        c3.a_2 ignored = j_2.v;
        cursor.moveToNext();
        long uploadMs = cursor.getLong(0);
        yield new g_2(uploadMs, timestampMs);
      }
    };
  }

  @Override
  public final void apply(SharedPreferences.Editor editor) {
    editor.putLong(AppPrefs.PREFS_LAST_NAG_REVIEW_TIME, timestampMs);
  }

}
