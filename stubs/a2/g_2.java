// Stand-in for Google Mobile Ads' AdRequest.Builder under the name the files use:
// o(Bundle) = addNetworkExtrasBundle(AdMobAdapter.class, extras).
package a2;

import android.os.Bundle;

public final class g_2 {

    public final int kind;
    public Bundle extras;

    public g_2(int kind) {
        this.kind = kind;
    }

    public void o(Bundle extras) {
        this.extras = extras;
    }
}
