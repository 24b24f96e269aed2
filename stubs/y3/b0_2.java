// Stand-in for Google Mobile Ads' logging helper: h = log a warning with its cause.
package y3;

import android.util.Log;

public final class b0_2 {

    private b0_2() {
    }

    public static void h(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
