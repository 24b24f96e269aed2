// Stand-in for Mobile Ads' IOnAdInspectorClosedListener binder interface.
package ads.client;

import android.os.IInterface;

public interface AdInspectorClosedListener extends IInterface {
}
