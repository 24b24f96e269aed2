/*
 * Client side of the ad loader binder interface: loadAd packs the request into a parcel and sends
 * it under transaction code 1, which AdLoaderStub dispatches back to loadAd.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.h9;

public final class AdLoaderProxy extends f9 implements AdLoader
{
	public AdLoaderProxy(IBinder iBinder)
	{
		super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
	}

	@Override
	public final void loadAd(AdRequestParcel adRequestParcel)
	{
		Parcel parcel = W();
		h9.c(parcel, adRequestParcel);
		z2(parcel, 1);
	}
	
}
