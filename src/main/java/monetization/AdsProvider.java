/*
 * Defines the contract that both ad providers fulfil, so game code can update consent and show
 * interstitials and banners, then tear down, without knowing whether ads are on.
 */
package monetization;

import android.content.Context;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleCallback;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;

/**
 * What the game asks of an ads provider: AdManager while ads are on, NoOpAdsProvider otherwise.
 */
public abstract class AdsProvider {

    public abstract void updateConsent(Context context, boolean personalized);

    /**
     * Returns true when an interstitial is shown; the caller then waits for it to close.
     */
    public abstract boolean showInterstitial(PlayPuzzleActivity activity, PlayPuzzleCallback callback);

    public abstract void markSkipNextInterstitial();

    public abstract void showBanner(PlayPuzzleActivity activity);

    public abstract void destroy(Context context);

    /**
     * Subclasses that do not override this always throw, naming the class in the message.
     */
    public Object allocate(Class aClass) {
        throw new UnsupportedOperationException("Cannot allocate " + aClass);
    }
}
