// Stand-in for the Play-services measurement service's logger: error and verbose channels that
// write to Logcat.
package measurement;

import android.util.Log;

public final class MeasurementLog {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warning = new Channel(Log.WARN);

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logValues(Object first, Object second, String message) {
            Log.println(priority, "Measurement", message + ": " + first + ", " + second);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "Measurement", message + ": " + value);
        }
    }
}
