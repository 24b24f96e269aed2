// Stand-in for Mobile Ads' IMobileAdsSettingManager binder interface, with the methods its proxy
// (MobileAdsSettingsProxy) sends; the stub side (MobileAdsSettingsStub) declares the others it
// dispatches to.
package ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.si;

import java.util.List;

import wrapper.Wrapper;

public interface MobileAdsSettingManager extends IInterface {
    void initialize();

    void setAppId(Wrapper wrapper, String appId);

    void setSettings(lk settings);

    void setInitializationCallback(si callback);

    List getAdapterStatuses();

    void setVideoOptions(VideoOptionsParcel videoOptions);

    void setVersionString(String version);
}
