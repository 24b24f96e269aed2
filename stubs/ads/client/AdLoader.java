// Stand-in for Mobile Ads' IAdLoader binder interface, with the method its proxy (AdLoaderProxy) sends;
// the stub side (AdLoaderStub) declares the others it dispatches to.
package ads.client;

import android.os.IInterface;

public interface AdLoader extends IInterface {
    void loadAd(AdRequestParcel request);
}
