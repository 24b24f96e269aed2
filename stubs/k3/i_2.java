// Stand-in for datatransport's "record dropped events" step (here k3.i_2): adds count to the
// log_event_dropped row of (log source, reason), creating the row when there is none.
package k3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class i_2 implements l3.h_2 {

    public final long count;
    public final String logSource;
    public final i3.c_2 reason;

    public i_2(long count, String logSource, i3.c_2 reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }

    @Override
    public Object a(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        boolean exists;
        // This check and the insert or update run with no transaction of their own, whereas
        // datatransport's recordLogEventDropped wraps them in one.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            exists = cursor.moveToNext();
        }
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[] {count, logSource, reason.ordinal()});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
        return null;
    }
}
