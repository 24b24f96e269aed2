// Stand-in for a Mobile Ads binder interface passed to IMobileAdsSettingManager.setSettings (code 11).
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface lk extends IInterface {
}
