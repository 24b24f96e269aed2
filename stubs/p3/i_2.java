// Stand-in for Google Mobile Ads' AdView (see k_2).
package p3;

import android.content.Context;

public final class i_2 extends k_2 {

    public i_2(Context context) {
        super(context);
    }
}
