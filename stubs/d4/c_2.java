// Stand-in for Google Mobile Ads' NativeAd.OnNativeAdLoadedListener: l = onNativeAdLoaded.
package d4;

import com.google.android.gms.internal.ads.jm;

public interface c_2 {

    void l(jm ad);
}
