/*
 * Receiving side of the ad loader binder interface: H3 maps each incoming transaction code to a
 * method, reads that call's arguments from data in a fixed order, and writes results to reply.
 * Code 1 pairs with AdLoaderProxy.loadAd.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.g9;
import com.google.android.gms.internal.ads.h9;

public abstract class AdLoaderStub extends g9 implements AdLoader
{
	public AdLoaderStub()
	{
		super("com.google.android.gms.ads.internal.client.IAdLoader");
	}

	@Override
	public final boolean H3(int code, Parcel data, Parcel reply)
	{
		// Each case writes the no-exception marker before its result value, the order in which a
		// binder caller reads a reply.
		switch (code)
		{
		case 1:
			AdRequestParcel adRequestParcel = (AdRequestParcel) h9.a(data, AdRequestParcel.CREATOR);
			h9.b(data);
			loadAd(adRequestParcel);
			reply.writeNoException();
			break;
			
		case 2:
			String adapterName = getAdapterName();
			reply.writeNoException();
			reply.writeString(adapterName);
			break;
			
		case 3:
			boolean loading = isLoading();
			reply.writeNoException();
			ClassLoader classLoader = h9.a;
			reply.writeInt(loading ? 1 : 0);
			break;
			
		case 4:
			String responseName = getResponseName();
			reply.writeNoException();
			reply.writeString(responseName);
			break;
			
		case 5:
			AdRequestParcel request = (AdRequestParcel) h9.a(data, AdRequestParcel.CREATOR);
			// The count follows the request in the data parcel, so it has to be read after the
			// request.
			int count = data.readInt();
			h9.b(data);
			loadAds(request, count);
			reply.writeNoException();
			break;
			
		// Unknown codes return false, which reports the transaction as not handled here.
		default:
			return false;
		}
		
		return true;
	}

	// The calls that only the stub side dispatches (codes 2 to 5).
	public abstract String getAdapterName();

	public abstract boolean isLoading();

	public abstract String getResponseName();

	public abstract void loadAds(AdRequestParcel request, int count);

}
