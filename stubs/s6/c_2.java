// Stand-in for Crashlytics' report JSON transform (here s6.c_2): a = its JSON encoder and
// a(reader) = parse one frame; b = parse a signal/app-process object; e = parse a report. The
// stand-in reads any JSON value and keeps it as maps, lists and plain values.
package s6;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class c_2 {

    /**
     * A bare Object that can encode nothing, unlike the real transform's JSON DataEncoder.
     */
    public static final Object a = new Object();

    private c_2() {
    }

    public static Object a(JsonReader reader) throws IOException {
        return read(reader);
    }

    public static Object b(JsonReader reader) throws IOException {
        return read(reader);
    }

    public static Object e(JsonReader reader) throws IOException {
        return read(reader);
    }

    private static Object read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read(reader));
                }
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Numbers come back as strings because nextString accepts NUMBER tokens, while the
                // real parsers read them with nextInt or nextLong.
                return reader.nextString();
        }
    }
}
