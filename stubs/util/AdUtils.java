// Stand-in for Mobile Ads' utility service: pingUrl sends a tracking ping (here nothing is sent: no
// network); shouldReject = whether an ad request id is refused (an empty
// or missing id).
package util;

import android.content.Context;
import android.text.TextUtils;

public final class AdUtils {
    public void pingUrl(Context context, String userAgent, String url) {
    }

    public static boolean shouldReject(String requestId) {
        return TextUtils.isEmpty(requestId);
    }
}
