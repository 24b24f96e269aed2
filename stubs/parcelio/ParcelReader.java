// Stand-in for Play services' SafeParcelReader: reads what ParcelWriter wrote. beginObject checks the
// object header and returns the end position; header reads one field header, whose id is fieldId(h).
package parcelio;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelReader {
    private ParcelReader() {
    }

    public static int header(Parcel in) {
        return in.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    private static int size(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    public static int beginObject(Parcel in) {
        int header = header(in);
        int size = size(in, header);
        int start = in.dataPosition();
        if (fieldId(header) != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        // This stub checks no bounds, while SafeParcelReader throws when start + size lies before
        // the start or past the parcel's dataSize.
        return start + size;
    }

    public static void endObject(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static void skip(Parcel in, int header) {
        int size = size(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static int readInt(Parcel in, int header) {
        // The size is read but never compared, while SafeParcelReader throws unless it is 4.
        size(in, header);
        return in.readInt();
    }

    public static long readLong(Parcel in, int header) {
        size(in, header);
        return in.readLong();
    }

    public static boolean readBoolean(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    public static String readString(Parcel in, int header) {
        int size = size(in, header);
        int start = in.dataPosition();
        // A zero-size field still reads a string here, while SafeParcelReader returns null.
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel in, int header) {
        int size = size(in, header);
        int start = in.dataPosition();
        Bundle value = in.readBundle(ParcelReader.class.getClassLoader());
        in.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> readStringList(Parcel in, int header) {
        int size = size(in, header);
        int start = in.dataPosition();
        ArrayList<String> value = in.createStringArrayList();
        in.setDataPosition(start + size);
        return value;
    }

    public static Object readParcelable(Parcel in, int header, Parcelable.Creator creator) {
        int size = size(in, header);
        int start = in.dataPosition();
        Object value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }
}
