// Stand-in for datatransport's SQLiteEventStore (here l3.j_2) over a database the caller
// opens: a = getDb, c = inTransaction, h = tryWithCursor, b = getTransportContextId; r = clock,
// t = store config, u = app namespace supplier, v = default payload encoding.
package l3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.function.Supplier;

public final class j_2 {

    public static final c3.a_2 v = new c3.a_2("proto");

    public final SQLiteDatabase db;
    public final Object r;
    public final a_2 t;
    public final Supplier u;

    public j_2(SQLiteDatabase db, n3.b_2 clock, a_2 config, Supplier namespace) {
        this.db = db;
        this.r = clock;
        this.t = config;
        this.u = namespace;
    }

    /**
     * Returns the database handed to the constructor, unlike SQLiteEventStore's getDb, which opens
     * it through its SchemaManager and retries while the database is locked.
     */
    public SQLiteDatabase a() {
        return db;
    }

    public Object c(h_2 function) {
        db.beginTransaction();
        try {
            Object result = function.a(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object h(Cursor cursor, h_2 function) {
        try {
            return function.a(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Long b(SQLiteDatabase db, f3.i_2 transportContext) {
        String extras = transportContext.b == null ? null : Base64.encodeToString(transportContext.b, 0);
        String sql = "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND "
                + (extras == null ? "extras IS NULL" : "extras = ?");
        String[] args = extras == null
                ? new String[] {transportContext.a, String.valueOf(o3.a_2.a(transportContext.c))}
                : new String[] {transportContext.a, String.valueOf(o3.a_2.a(transportContext.c)), extras};
        return (Long) h(db.rawQuery(sql, args), row -> ((Cursor) row).moveToNext() ? ((Cursor) row).getLong(0) : null);
    }
}
