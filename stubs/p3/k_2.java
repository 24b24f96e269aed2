// Stand-in for Google Mobile Ads' BaseAdView: a plain, empty view group; b = loadAd (delivers no
// ad), a = destroy.
package p3;

import android.content.Context;
import android.widget.FrameLayout;

public class k_2 extends FrameLayout {

    public k_2(Context context) {
        super(context);
    }

    /**
     * The id is dropped here, while AdView keeps it and throws IllegalStateException if it is set
     * a second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    public void b(f_2 request) {
    }

    public void a() {
    }
}
