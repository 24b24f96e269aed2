// Stand-in for Play services' SafeParcelWriter: each field is written after a header holding its id and
// size; the whole object sits in a block opened by beginHeader and closed by finishHeader. A null
// reference field is left out.
package parcelio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    private static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt((size << 16) | id);
        }
    }

    private static int beginVariable(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishVariable(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /**
     * Any id is accepted here, while SafeParcelWriter.beginObjectHeader always writes 20293, the
     * id ParcelReader.beginObject requires.
     */
    public static int beginHeader(Parcel out, int id) {
        return beginVariable(out, id);
    }

    public static void finishHeader(Parcel out, int start) {
        finishVariable(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    public static void writeString(Parcel out, int id, String value) {
        // SafeParcelWriter's writeString also takes a writeNull flag that writes a zero-size
        // header for null, which this stub lacks.
        if (value != null) {
            int start = beginVariable(out, id);
            out.writeString(value);
            finishVariable(out, start);
        }
    }

    public static void writeBundle(Parcel out, int id, Bundle value) {
        if (value != null) {
            int start = beginVariable(out, id);
            out.writeBundle(value);
            finishVariable(out, start);
        }
    }

    public static void writeStringList(Parcel out, int id, List value) {
        if (value != null) {
            int start = beginVariable(out, id);
            out.writeStringList(value);
            finishVariable(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginVariable(out, id);
            value.writeToParcel(out, flags);
            finishVariable(out, start);
        }
    }
}
