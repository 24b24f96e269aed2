/*
 * Bundles up to three objects with a kind code and serves four callback interfaces at once. The
 * a(Object) method switches on kind to run SQLite work for an l3.j_2 store. Kind 3 runs a
 * statement and a query and then purges rows, kind 4 reads event rows from a cursor, kind 5 builds
 * dropped-event and storage metrics, and any other kind, such as the 6 that b() uses, inserts one
 * event. b() logs and stores an event and then calls the scheduler's a field, d writes a
 * high-score string to preferences, and l swaps the native object held by an AdManager.
 */
package com.jalravan.android.applib.ads;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.jalravan.android.ultimatewordsearch.PuzzlePrefs;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.share.TimestampPrefWriter;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.measurement.k3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import y3.b0_2;

public final class EventStoreTask implements d4.c_2, e2.c_2, m3.a_2, l3.h_2 {
    /**
     * Selects the branch of a(Object); b, d and l ignore it and read the three object fields
     * directly.
     */
    public final int kind;
    /**
     * owner, payload and extra change type with each use; every method casts them to the types its
     * branch expects, so a task must be built with the matching kind and argument order.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    @Override
    public final Object a(Object obj) {
        i3.c_2 cacheFull = i3.c_2.CACHE_FULL;
        Integer zero = 0;
        Object extra = this.extra;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.kind) {
            case 3: {
                l3.j_2 store = (l3.j_2) owner;
                String statement = (String) payload;
                String query = (String) extra;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                store.getClass();
                db.compileStatement(statement).execute();
                l3.j_2.h(db.rawQuery(query, null), new l3.g_2(store, 2));
                // The purge runs last, so the statement and query above still see rows that have
                // reached 16 attempts.
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 4: {
                l3.j_2 store = (l3.j_2) owner;
                List list = (List) payload;
                f3.i_2 transportContext = (f3.i_2) extra;
                Cursor cursor = (Cursor) obj;
                store.getClass();
                // Relies on a fixed column order: 0 id, 1 passed to builder.p, 2 and 3 the two
                // longs, 4 encoding, 5 inline bytes, 6 an optional integer, 7 the inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    t6.b_2 builder = new t6.b_2(2);
                    builder.f = new HashMap();
                    builder.p(cursor.getString(1));
                    builder.d = cursor.getLong(2);
                    builder.e = cursor.getLong(3);
                    if (inline) {
                        String encoding = cursor.getString(4);
                        // A null encoding falls back to l3.j_2.v.
                        builder.n(new f3.k_2(encoding == null ? l3.j_2.v : new c3.a_2(encoding), cursor.getBlob(5)));
                    } else {
                        // Large payloads are stored in chunks in a separate table.
                        String encoding = cursor.getString(4);
                        // Chunks for this event id are queried in sequence_num order and passed
                        // through l3.j_2.h with MultiTaskHandler(14) to produce the byte array.
                        builder.n(new f3.k_2(encoding == null ? l3.j_2.v : new c3.a_2(encoding), (byte[]) l3.j_2.h(store.a().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new MultiTaskHandler(14))));
                    }
                    // A null column 6 leaves builder.b unset rather than zero.
                    if (!cursor.isNull(6)) {
                        builder.b = Integer.valueOf(cursor.getInt(6));
                    }
                    // Each row is appended to the caller's list with the shared transport context;
                    // this branch itself returns null.
                    list.add(new l3.b_2(eventId, transportContext, builder.c()));
                }
                return null;
            }
            case 5: {
                l3.j_2 store = (l3.j_2) owner;
                Map map = (Map) payload;
                x1.h_2 metrics = (x1.h_2) extra;
                Cursor cursor = (Cursor) obj;
                store.getClass();
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    i3.c_2 reason = i3.c_2.REASON_UNKNOWN;
                    // Codes 1 to 6 map to named reasons; 0 stays REASON_UNKNOWN silently, and any
                    // other code is logged and also stays REASON_UNKNOWN.
                    int reasonCode = cursor.getInt(1);
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = i3.c_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = i3.c_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = i3.c_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = i3.c_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = i3.c_2.SERVER_ERROR;
                        } else {
                            t4.f_2.x(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long count = cursor.getLong(2);
                    // Rows with the same log source are grouped into one list in the caller's map,
                    // keeping cursor order.
                    if (map.containsKey(logSource)) {
                        ((List) map.get(logSource)).add(new i3.d_2(count, reason));
                    } else {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(new i3.d_2(count, reason));
                        map.put(logSource, arrayList);
                    }
                }
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Each group becomes one i3.e_2 entry with an unmodifiable view of its list,
                    // appended to metrics.r.
                    k3_2 sourceBuilder = new k3_2(18);
                    sourceBuilder.r = (String) entry.getKey();
                    sourceBuilder.s = (List) entry.getValue();
                    ((List) metrics.r).add(new i3.e_2((String) sourceBuilder.r, Collections.unmodifiableList((List) sourceBuilder.s)));
                }
                long now = ((n3.b_2) store.r).a();
                // A TimestampPrefWriter built with the current time from store.r is run through
                // store.c, and its result goes into metrics.q.
                metrics.q = (i3.g_2) store.c(new TimestampPrefWriter(3, now));
                long pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Database size in bytes is page_size times page_count; e.g. 4096-byte pages times
                // 250 pages gives 1,024,000, reported together with the limit from l3.a_2.f.
                long dbSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxSize = l3.a_2.f.a;
                metrics.s = new i3.b_2(new i3.f_2(dbSize, maxSize));
                metrics.t = (String) store.u.get();
                return new i3.a_2((i3.g_2) metrics.q, Collections.unmodifiableList((List) metrics.r), (i3.b_2) metrics.s, (String) metrics.t);
            }
            default: {
                l3.j_2 store = (l3.j_2) owner;
                f3.h_2 event = (f3.h_2) payload;
                f3.i_2 transportContext = (f3.i_2) extra;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // Same size measure as in kind 5, compared against store.t.a before any insert.
                long pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                l3.a_2 storeConfig = store.t;
                Long result;
                // The comparison uses >=, so a store exactly at the limit also drops the event.
                if (dbSize >= storeConfig.a) {
                    // Store is full: record the dropped event instead of inserting it.
                    String transportName = event.a;
                    store.c(new k3.i_2(1L, transportName, cacheFull));
                    // -1 takes the place of a row id when nothing was inserted.
                    result = -1L;
                } else {
                    // An existing transport_contexts row for this context is reused; otherwise one
                    // is inserted with next_request_ms 0 and, when present, its extras as Base64
                    // text.
                    Long existingContextId = l3.j_2.b(db, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.a);
                        contextValues.put("priority", Integer.valueOf(o3.a_2.a(transportContext.c)));
                        contextValues.put("next_request_ms", zero);
                        byte[] extras = transportContext.b;
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, Base64.DEFAULT));
                        }
                        contextId = db.insert("transport_contexts", null, contextValues);
                    }
                    byte[] bytes = event.c.b;
                    int maxBlobSize = storeConfig.e;
                    // Payloads of up to storeConfig.e bytes go into the events row; larger ones
                    // leave an empty payload there and are written to event_payloads.
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", Long.valueOf(contextId));
                    contentValues.put("transport_name", event.a);
                    contentValues.put("timestamp_ms", Long.valueOf(event.d));
                    contentValues.put("uptime_ms", Long.valueOf(event.e));
                    contentValues.put("payload_encoding", event.c.a.a);
                    contentValues.put("code", event.b);
                    contentValues.put("num_attempts", zero);
                    contentValues.put("inline", Boolean.valueOf(inline));
                    contentValues.put("payload", inline ? bytes : new byte[0]);
                    long insert = db.insert("events", null, contentValues);
                    if (!inline) {
                        // Example: 2500 bytes with a limit of 1000 gives ceil(2.5) = 3 chunks,
                        // covering bytes 0-999, 1000-1999 and 2000-2499 with sequence_num 1 to 3;
                        // Math.min keeps the last chunk from running past the end.
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            db.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row keyed by the new event
                    // id.
                    Iterator it = Collections.unmodifiableMap(event.f).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        db.insert("event_metadata", null, metadataValues);
                    }
                    // The returned value is the events row id from db.insert.
                    result = insert;
                }
                return result;
            }
        }
    }

    @Override
    public final Object b() {
        j3.b_2 scheduler = (j3.b_2) this.owner;
        f3.i_2 transportContext = (f3.i_2) this.payload;
        f3.h_2 event = (f3.h_2) this.extra;
        l3.j_2 store = (l3.j_2) scheduler.d;
        store.getClass();
        Object[] args = {transportContext.c, event.a, transportContext.a};
        String tag = t4.f_2.J("SQLiteEventStore");
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", args));
        }
        ((Long) store.c(new EventStoreTask(store, event, transportContext, 6))).longValue();
        ((k3.d_2) scheduler.a).a(transportContext, 1, false);
        return null;
    }

    @Override
    public final void d(SharedPreferences.Editor editor) {
        // Stores extra as the high-score string under the key that PuzzlePrefs derives from the
        // Difficulty in owner and the GridSize in payload.
        editor.putString(PuzzlePrefs.highScoresKey((Difficulty) this.owner, (GridSize) this.payload), (String) this.extra);
    }

    @Override
    public final void l(jm ad) {
        AdManager manager = (AdManager) this.owner;
        MultiTaskHandler handler = (MultiTaskHandler) this.payload;
        // After destroy the incoming object is not kept; A() is called on it right away.
        if (manager.destroyed) {
            try {
                ad.a.A();
            } catch (RemoteException ex) {
                b0_2.h("", ex);
            }
        } else {
            handler.getClass();
            // Before the swap, A() is called on the previous object so only one is held; a
            // RemoteException is logged and the swap still happens.
            d4.d_2 previous = manager.nativeAd;
            if (previous != null) {
                jm previousAd = (jm) previous;
                try {
                    previousAd.a.A();
                } catch (RemoteException ex) {
                    b0_2.h("", ex);
                }
            }
            manager.nativeAd = ad;
        }
    }

    /**
     * The argument order is owner, payload, extra, then kind; b() passes store, event, context
     * with kind 6.
     */
    public EventStoreTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }
}
