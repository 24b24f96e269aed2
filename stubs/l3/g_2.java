// Stand-in for datatransport's SQLiteEventStore row handler (here l3.g_2); kind 2 records
// each row (count, transport name) as events dropped after too many attempts.
package l3;

import android.database.Cursor;

public final class g_2 implements h_2 {

    public final j_2 store;
    public final int kind;

    public g_2(j_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object a(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            new k3.i_2(cursor.getInt(0), cursor.getString(1), i3.c_2.MAX_RETRIES_REACHED).a(store.a());
        }
        return null;
    }
}
