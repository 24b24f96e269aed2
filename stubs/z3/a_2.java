// Stand-in for Google Mobile Ads' InterstitialAd: a = load (delivers no ad: the load ends in the
// failure callback, posted to the main thread as the SDK calls back later), b = setFullScreenContentCallback, c = show.
package z3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.oy0;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context, String adUnitId, p3.f_2 request, oy0 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.S(new p3.l_2("No fill.")));
    }

    public void b(f.e_2 callback) {
    }

    /**
     * Shows nothing, where InterstitialAd.show opens the full-screen ad.
     */
    public void c(Activity activity) {
    }
}
