// Stand-in for datatransport's Logging helpers under the name the files use:
// J = getTag, x = debug log of a message with one argument.
package t4;

import android.util.Log;

public class f_2 {

    public static String J(String tag) {
        return "TRuntime." + tag;
    }

    public static void x(Object argument, String tag, String message) {
        String fullTag = J(tag);
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(message, argument));
        }
    }

    /** Material's MaterialShapeUtils.createDefaultEdgeTreatment (used by app.telemetry.TrackSet). */
    public static Object v() {
        return new x5.f_2();
    }
}
