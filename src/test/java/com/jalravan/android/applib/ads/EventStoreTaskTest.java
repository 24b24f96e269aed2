/*
 * Runs EventStoreTask against an in-memory SQLite database that holds the five tables it uses.
 * Kind 6 inserts an event through an l3.j_2 store whose clock reads 5000. Kind 4 turns event rows
 * from a cursor into l3.b_2 entries in a given list. One test writes an event and reads it back;
 * the other sets the size limit to 0 and expects the insert to be refused and the drop to be
 * counted.
 */
package com.jalravan.android.applib.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EventStoreTask's event store role: insert (kind 6), read back (kind 4), size limit. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTaskTest {

    /**
     * create(null) opens a database that lives only in memory, so each test instance starts
     * without rows.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final f3.i_2 context = new f3.i_2("cct", null, 1);

    @Before
    public void createSchema() {
        // The column names must match those EventStoreTask writes and queries; a missing column
        // would make its statements fail.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    private l3.j_2 store(long maxSize) {
        // maxSize is the only limit the tests vary: a large value lets the insert through, and 0
        // refuses it.
        return new l3.j_2(db, () -> 5000L, new l3.a_2(maxSize, 4), () -> "ns");
    }

    private static f3.h_2 event(byte[] bytes) {
        // One event with transport name "log", 7 in the field read back as b, the given bytes with
        // encoding "proto", the times 1000 and 2000, and one metadata pair k=v.
        return new f3.h_2("log", 7, new f3.k_2(new c3.a_2("proto"), bytes), 1000L, 2000L, Map.of("k", "v"));
    }

    @Test
    public void chunkedEventIsStoredAndReadBack() {
        l3.j_2 store = store(10_000_000L);
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Kind 6 returns the new row id as a Long, which the read-back must match.
        long id = (Long) new EventStoreTask(store, event(bytes), context, 6).a(db);

        List events = new ArrayList();
        // The columns are selected in the order that kind 4 reads them from the cursor.
        Cursor rows = db.rawQuery("SELECT _id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline FROM events", null);
        new EventStoreTask(store, events, context, 4).a(rows);
        rows.close();

        assertEquals(1, events.size());
        l3.b_2 read = (l3.b_2) events.get(0);
        assertEquals(id, read.id);
        f3.h_2 readEvent = (f3.h_2) read.event;
        assertArrayEquals(bytes, readEvent.c.b);
        assertEquals(Integer.valueOf(7), readEvent.b);
        // Three rows in event_payloads show the ten bytes were stored as chunks rather than
        // inline; the single metadata pair gives one metadata row.
        assertEquals(3, count("event_payloads"));
        assertEquals(1, count("event_metadata"));
    }

    @Test
    public void fullStoreDropsTheEventAndCountsIt() {
        Object result = new EventStoreTask(store(0L), event(new byte[] {1}), context, 6).a(db);
        // -1 signals that no row was written, and the events table stays empty.
        assertEquals(-1L, result);
        assertEquals(0, count("events"));
        // Drops are counted per log source and reason, so one refused event gives a count of 1
        // under "log" and reason 2.
        Cursor dropped = db.rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[] {"log", "2"});
        dropped.moveToNext();
        assertEquals(1, dropped.getInt(0));
        dropped.close();
    }

    private int count(String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToNext();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
