/*
 * Declares three callbacks: onViewReady receiving a View, plus argument-less onShow and onHide.
 */
package ads.navigation;

import android.view.View;

public interface ViewListener {
    void onViewReady(View view);
    void onShow();
    void onHide();
}
