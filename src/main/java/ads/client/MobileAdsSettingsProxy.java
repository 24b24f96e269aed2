/*
 * Client side of the mobile ads settings binder interface: each method packs its arguments into a
 * fresh parcel from W and sends it with the transaction code that MobileAdsSettingsStub dispatches
 * to the same method. Only getAdapterStatuses reads a reply.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.h9;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.si;

import java.util.ArrayList;
import java.util.List;

import wrapper.Wrapper;

public final class MobileAdsSettingsProxy extends f9 implements MobileAdsSettingManager
{
	public MobileAdsSettingsProxy(IBinder iBinder)
	{
		super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", 0);
	}
	
	@Override
	public final void setSettings(lk settings)
	{
		Parcel parcel = W();
		h9.e(parcel, settings);
		z2(parcel, 11);
	}
	
	@Override
	public final void setVersionString(String versionString)
	{
		Parcel parcel = W();
		parcel.writeString(versionString);
		z2(parcel, 18);
	}
	
	@Override
	public final List getAdapterStatuses()
	{
		// The reply holds the typed list written by the stub's case 13 and is recycled once the
		// list has been built from it.
		Parcel parcel = H1(W(), 13);
		ArrayList createTypedArrayList = parcel.createTypedArrayList(ni.CREATOR);
		parcel.recycle();
		return createTypedArrayList;
	}
	
	@Override
	public final void setInitializationCallback(si callback)
	{
		Parcel parcel = W();
		h9.e(parcel, callback);
		z2(parcel, 12);
	}
	
	@Override
	public final void initialize()
	{
		z2(W(), 1);
	}
	
	@Override
	public final void setAppId(Wrapper wrapper, String appId)
	{
		// appId goes before the wrapper because stub case 6 reads the string first, then the
		// binder.
		Parcel parcel = W();
		parcel.writeString(appId);
		h9.e(parcel, wrapper);
		z2(parcel, 6);
	}
	
	@Override
	public final void setVideoOptions(VideoOptionsParcel videoOptions)
	{
		Parcel parcel = W();
		h9.c(parcel, videoOptions);
		z2(parcel, 14);
	}
	
}
