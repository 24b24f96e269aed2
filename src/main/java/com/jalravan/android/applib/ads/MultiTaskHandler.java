/*
 * Implements many unrelated single-method callbacks in one class, with kind choosing the branch
 * inside each method. Kind numbers are shared across methods, so one instance falls into different
 * branches depending on which method is called. a() reads SQLite cursors or wraps errors, apply()
 * edits SharedPreferences, e() parses JSON objects with JsonReader, and f() returns objects chosen
 * or built per kind. Most branches cast their untyped argument, so a kind paired with the wrong
 * argument type throws ClassCastException.
 */
package com.jalravan.android.applib.ads;

import a6.x_2;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.k4_2;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.share.PrefsEditor;
import com.jalravan.android.ultimatewordsearch.ActionHandler;
import com.jalravan.android.ultimatewordsearch.PendingAction;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import r6.b0_2;
import r6.m0_2;
import r6.s1_2;
import r6.t1_2;

/**
 * Implements several callbacks; the behaviour is selected by {@code kind}.
 */
public final class MultiTaskHandler
        implements PrefsEditor,
        ActionHandler,
        l3.h_2,
        x_2,
        j7.e_2,
        j6.g_2,
        e7.a_2,
        s6.b_2,
        j6.f_2 {

    /**
     * Fixed at construction. Each method's default branch catches every value it does not list;
     * for example, kind 11 in apply() sets the review-nag flag.
     */
    public final int kind;

    public MultiTaskHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(final Object t) {
        switch (kind) {
            // Queries the transport contexts referenced by at least one event, and hands the
            // cursor to a new kind-11 handler that turns each row into one built value.
            case 7: {
                final var db = (SQLiteDatabase) t;
                return l3.j_2.h(
                        db.rawQuery(
                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                new String[0]),
                        new MultiTaskHandler(11));
            }
            // Wraps the passed throwable as the cause; like kind 10, this branch never returns.
            case 8: {
                throw new SynchronizationException(
                        "Timed out while trying to open db.", (Throwable) t);
            }

            // Returns the first column of the first row as a Long, or 0 when there is no row. The
            // default branch differs only by returning null there.
            case 9: {
                final var cursor = (Cursor) t;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                } else {
                    return Long.valueOf(0L);
                }
            }

            case 10:
                {
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) t);
                }
            case 11:
                {
                    var cursor = (Cursor) t;
                var contexts = new ArrayList();
                    // Column order follows the kind-7 query: 1 is backend_name, 2 is priority, 3
                    // is extras. Column 0, _id, is not read.
                    while (cursor.moveToNext()) {
                        e.d_2 builder = f3.i_2.a();
                        builder.B(cursor.getString(1));
                        builder.C(o3.a_2.b(cursor.getInt(2)));
                        String extras = cursor.getString(3);
                        // extras is stored as Base64 text; a SQL NULL leaves the field null
                        // instead of being decoded.
                        builder.s = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                        contexts.add(builder.i());
                    }
                    return contexts;
                }
            // True when the query produced any row, judged by the row count without moving the
            // cursor.
            case 12: {
                var cursor = (Cursor) t;
                return cursor.getCount() > 0;
            }

            // Also true when any row exists, but tests by advancing the cursor, which leaves it on
            // the first row.
            case 13: {
                var cursor = (Cursor) t;
                if (cursor.moveToNext()) return true;
                return false;
            }
            // Concatenates the BLOB in column 0 of every row, in row order. The first pass sums
            // lengths to size the result and the second copies each blob at its offset. For
            // example, blobs of 3 and 5 bytes give an 8-byte array, with the second starting at
            // offset 3. With no rows the result has length 0.
            case 14: {
                var cursor = (Cursor) t;
                var blobs = new ArrayList();
                int totalLen = 0;

                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    totalLen += blob.length;
                }
                final byte[] joined = new byte[totalLen];
                int offset = 0;

                for (int i = 0; i < blobs.size(); i++) {
                byte[] blob = (byte[]) blobs.get(i);
                    int length = blob.length;
                    System.arraycopy(blob, 0, joined, offset, length);
                offset += length;
            }
            return joined;
        }
            // Like kind 9, but returns null when there is no row, so a caller can tell an empty
            // result from a stored 0.
            default: {
                var cursor = (Cursor) t;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            }
        }
    }

    @Override
    public void apply(final @NonNull SharedPreferences.Editor editor) {
        // Kind 1 stores the string "yes", not a boolean, under __is_first_start_done. Kind 2
        // removes __fucs, and any unlisted kind sets __disable_review_nag to true. The editor is
        // never committed here; that is left to the caller.
        switch (kind) {
            case 1: {
                editor.putString("__is_first_start_done", "yes");
                return;
            }

            case 2: {
                editor.remove("__fucs");
                return;
            }
            case 3: {
                // On commit, Android applies clear() before any puts made on the same editor, so
                // other changes batched with kind 3 survive.
                editor.clear();
                return;
            }
            default: {
                editor.putBoolean("__disable_review_nag", true);
                return;
            }
        }
    }

    @NonNull
    @Override
    public Object e(@NonNull JsonReader reader) throws IOException {
        // Kinds 23, 25 and 26 delegate to s6.c_2. Kinds 24, 27, 28 and the default each read one
        // JSON object into a builder, skipping unknown keys with skipValue so extra fields do not
        // stop parsing.
        switch (kind) {
            case 23:
                return s6.c_2.e(reader);
            case 24: {
                final var fieldNameMap = s6.c_2.a;
                final var builder = new k4.d_2(26);
                reader.beginObject();
                while (reader.hasNext()) {
                var key = reader.nextName();
                    switch (key) {
                        case "filename": {
                            String nextString = reader.nextString();
                            if (nextString == null) throw new NullPointerException("Null filename");
                            builder.r = nextString;
                            break;
                        }
                        case "contents":
                            // contents is Base64 without line wrapping; Base64.decode throws
                            // IllegalArgumentException on malformed input.
                            byte[] decode = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            if (decode == null) throw new NullPointerException("Null contents");
                            builder.s_2 = decode;
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Collects the name of each required field still unset. An object carrying only
                // filename ends in the message "Missing required properties: contents".
                var missingProps = "";
                if ((String) builder.r == null) {
                    missingProps = missingProps + " filename";
                }
                if ((byte[]) builder.s_2 == null) {
                    missingProps = missingProps + " contents";
                }
                if (missingProps.isEmpty()) {
                    return new b0_2((String) builder.r, (byte[]) builder.s_2);
                }
                throw new IllegalStateException("Missing required properties:"
                        + missingProps);
            }
            case 25: {
                return s6.c_2.b(reader);
            }
            case 26: {
            return s6.c_2.b(reader);
        }
            // Reads libraryName, arch and buildId into builder fields s, r and t. Unlike kind 24,
            // this branch checks no field for absence before calling k().
            case 27: {
                final var o = s6.c_2.a;
                final var builder = new e.d_2(28);
                reader.beginObject();
                while (reader.hasNext()) {
                final String key = reader.nextName();

                    switch (key) {
                        case "libraryName": {
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            builder.s = nextString;
                            break;
                        }
                        case "arch": {
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null arch");
                            }
                            builder.r = nextString;
                            break;
                        }
                        case "buildId": {
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            builder.t = nextString;
                            break;
                        }
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                return builder.k();
            }
            // Reads name, importance and a frames array into m0_2. Each s6.c_2.a(reader) call must
            // consume exactly one array element for the hasNext loop to advance. The collected
            // frames are wrapped in t1_2.
            case 28: {
                final var o = s6.c_2.a;
            final var builder = new m0_2();
                reader.beginObject();
                while(reader.hasNext()) {
                var key = reader.nextName();
                    switch (key) {
                        case "name": {
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.a = nextString;
                            break;
                        }
                        case "importance":
                            builder.b = reader.nextInt();
                            break;
                        case "frames":
                            final var frames = new ArrayList();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                frames.add(s6.c_2.a(reader));
                            }
                            reader.endArray();
                            builder.c = new t1_2(frames);
                            break;
                        default:
                        reader.skipValue();
                            break;
                }
            }
            reader.endObject();
            return builder.c();
        }
            // Reads baseAddress and size as longs, plus name and uuid. uuid is Base64-decoded and
            // rebuilt into a String with the charset held in s1_2.a.
            default: {
                final var o = s6.c_2.a;
                final var builder = new x1.h_2(17);
                reader.beginObject();
                while (reader.hasNext()) {
                final String key = reader.nextName();
                    switch (key) {
                        case "baseAddress":
                            builder.q = reader.nextLong();
                            break;
                        case "size":
                            builder.r = reader.nextLong();
                            break;
                        case "name": {
                            String nextString = reader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.s = nextString;
                            break;
                        }
                        case "uuid":
                            byte[] decode = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                            builder.t = new String(decode, s1_2.a);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                return builder.e();
        }
        }
    }

    @Override
    public void handle(final @NonNull PendingAction pendingAction, final @NonNull GridSize selectedGridSize, final @NonNull Difficulty difficulty) {
        // Like AchievementProgressDialogFragment.ignoreDetailsResult (private there): the result is discarded.
    }

    @Override
    public Object f(final k4_2 container) {
        // Kinds 0 to 2 return get() on one of three ExecutorsRegistrar fields, kind 3 returns the
        // k6.k_2 singleton, and kind 4 delegates to FirebaseInstallationsRegistrar.a. Every other
        // kind builds a j7.b_2 from the container's j7.a_2 entries.
        switch (kind) {
            case 0: {
                return ExecutorsRegistrar.a.get();
            }
            case 1: {
                return ExecutorsRegistrar.c.get();
            }
            case 2: {
                return ExecutorsRegistrar.b.get();
            }
            case 3:
                return k6.k_2.INSTANCE;
            default:
                if (kind == 4) {
                    return FirebaseInstallationsRegistrar.a(container);
                } else {
                    var registeredComponents = container.i(j7.a_2.class);
                    // Lazily creates the shared j7.c_2 instance. The second read inside the class
                    // lock stops two threads from both creating one, and the first, unlocked read
                    // skips the lock once it exists.
                    j7.c_2 loggingPlatformInformation = j7.c_2.r;
                    if (loggingPlatformInformation == null) {
                        synchronized (j7.c_2.class) {
                            loggingPlatformInformation = j7.c_2.r;
                            if (loggingPlatformInformation == null) {
                                loggingPlatformInformation =
                                        new j7.c_2(0);
                                j7.c_2.r = loggingPlatformInformation;
                            }
                        }
                    }
                    return new j7.b_2(registeredComponents, loggingPlatformInformation);
                }
        }
    }

    /**
     * Ignores the value it receives.
     */
    @Override
    public void g(final e7.c_2 rc) {
    }

    @NonNull
    @Override
    public List c(@NonNull ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
