/*
 * Routes ad click URLs to tracking. trackClick acts only when the delegate's g.v flag or the
 * settings' q flag is set. It then forwards the URL to the delegate or, with no delegate, pings
 * each tracking template in settings.r. isAllowed reads the same two flags and lets alwaysAllow
 * override them.
 */
package ads.navigation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.np;

import java.util.Collections;
import java.util.List;

public final class ClickTracker {
    public final Context context;
    public final np delegate;
    public final mn settings;
    public boolean alwaysAllow;

    public ClickTracker(Context context, np delegate) {
        this.context = context;
        this.delegate = delegate;
        settings = new mn(Collections.emptyList(), false);
    }

    public final void trackClick(String url) {
        boolean isBlocked = (delegate != null && ((lp) delegate).g.v) || settings.q;
        if (!isBlocked) {
            return;
        }
        // A null URL becomes empty, so neither the delegate nor the placeholder substitution below
        // receives null.
        if (url == null) {
            url = "";
        }
        if (delegate != null) {
            ((lp)delegate).a(url, null, 3);
        } else if (settings.q && settings.r != null) {
            for (String trackingUrl : (List<String>)settings.r) {
                if (!TextUtils.isEmpty(trackingUrl)) {
                    // The URL is percent-encoded before substitution; for example "a b" fills
                    // {NAVIGATION_URL} as "a%20b".
                    String template = trackingUrl.replace("{NAVIGATION_URL}", Uri.encode(url));
                    AdServices.INSTANCE.utils.pingUrl(context, "", template);
                }
            }
        }
    }

    public final boolean isAllowed() {
        boolean globalBlock = (delegate != null && ((lp) delegate).g.v) || settings.q;
        return !globalBlock || alwaysAllow;
    }
}
