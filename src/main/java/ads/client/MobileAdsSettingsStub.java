/*
 * Receiving side of the mobile ads settings binder interface: H3 reads each call's arguments from
 * data in a fixed order, runs the matching method, then writes the no-exception marker and any
 * result to reply. The locals declared before the switch are shared across cases. Codes 1, 6, 11,
 * 12, 13, 14 and 18 pair with the calls MobileAdsSettingsProxy sends.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.g9;
import com.google.android.gms.internal.ads.h9;
import com.google.android.gms.internal.ads.kk;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.qi;
import com.google.android.gms.internal.ads.si;

import java.util.List;

import wrapper.Wrapper;
import wrapper.WrapperStub;

public abstract class MobileAdsSettingsStub extends g9 implements MobileAdsSettingManager
{
	public MobileAdsSettingsStub()
	{
		super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
	}

	@Override
	public final boolean H3(int code, Parcel data, Parcel reply) throws RemoteException
	{
		si callback;
		IBinder readStrongBinder;
		IInterface queryLocalInterface;
		AdInspectorClosedListener listener;
		ClassLoader classLoader;

		switch (code)
		{
		case 1:
			initialize();
			reply.writeNoException();
			break;
			
		case 2:
			float newVolume = data.readFloat();
			// h9.b runs after the last argument is read and before the method is called, as in
			// every case that takes arguments.
			h9.b(data);
			setVolume(newVolume);
			reply.writeNoException();
			break;
			
		case 3:
			String adUnitId = data.readString();
			h9.b(data);
			setAdUnitId(adUnitId);
			reply.writeNoException();
			break;
			
		case 4:
			classLoader = h9.a;
			// Booleans travel as ints: any nonzero value reads as true, and case 8 writes 1 or 0
			// back.
			boolean muted = data.readInt() != 0;
			h9.b(data);
			setMuted(muted);
			reply.writeNoException();
			break;
			
		case 5:
			// Here the binder comes before the name, the reverse of case 6, so each case has to
			// read in its own caller's order.
			Wrapper wrapper = WrapperStub.fromBinder(data.readStrongBinder());
			String wrapperName = data.readString();
			h9.b(data);
			registerWrapper(wrapper, wrapperName);
			reply.writeNoException();
			break;
			
		case 6:
			String appId = data.readString();
			Wrapper appWrapper = WrapperStub.fromBinder(data.readStrongBinder());
			h9.b(data);
			// Arguments are read as appId then wrapper but passed to setAppId with the wrapper
			// first.
			setAppId(appWrapper, appId);
			reply.writeNoException();
			break;
			
		case 7:
			float volume = getVolume();
			reply.writeNoException();
			reply.writeFloat(volume);
			break;
		
		case 8:
			boolean mutedState = isMuted();
			reply.writeNoException();
			classLoader = h9.a;
			reply.writeInt(mutedState ? 1 : 0);
			break;
			
		case 9:
			String version = getVersion();
			reply.writeNoException();
			reply.writeString(version);
			break;
			
		case 10:
			String pluginName = data.readString();
			h9.b(data);
			setPluginName(pluginName);
			reply.writeNoException();
			break;
			
		case 11:
			// kk.I3 turns the raw binder into the lk settings object.
			lk settings = kk.I3(data.readStrongBinder());
			h9.b(data);
			setSettings(settings);
			reply.writeNoException();
			break;
			
		case 12:
			// A null binder leaves the callback null; a binder in this process returns its local
			// si object, and any other binder is wrapped in a qi proxy.
			callback = null;
			readStrongBinder = data.readStrongBinder();
			if (readStrongBinder != null)
			{
				queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
				if (queryLocalInterface instanceof si)
				{
					callback = (si) queryLocalInterface;
				}
				else
				{
					callback = new qi(readStrongBinder);
				}
			}
			h9.b(data);
			setInitializationCallback(callback);
			reply.writeNoException();
			break;
			
		case 13:
			List adapterStatuses = getAdapterStatuses();
			reply.writeNoException();
			// The list is written in the typed form the proxy reads back with createTypedArrayList
			// and ni.CREATOR.
			reply.writeTypedList(adapterStatuses);
			break;
			
		case 14:
			VideoOptionsParcel videoOptions = (VideoOptionsParcel) h9.a(data, VideoOptionsParcel.CREATOR);
			h9.b(data);
			setVideoOptions(videoOptions);
			reply.writeNoException();
			break;
			
		case 15:
			reset();
			reply.writeNoException();
			break;
			
		case 16:
			// Same lookup as case 12: null stays null, a matching local interface is used
			// directly, and anything else is wrapped in AdInspectorClosedListenerProxy.
			listener = null;
			readStrongBinder = data.readStrongBinder();
			if (readStrongBinder != null)
			{
				queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
				if (queryLocalInterface instanceof AdInspectorClosedListener)
				{
					listener = (AdInspectorClosedListener) queryLocalInterface;
				}
				else
				{
					listener = new AdInspectorClosedListenerProxy(readStrongBinder);
				}
			}
			h9.b(data);
			setAdInspectorClosedListener(listener);
			reply.writeNoException();
			break;
			
		case 17:
			classLoader = h9.a;
			boolean enabled = data.readInt() != 0;
			h9.b(data);
			setEnabled(enabled);
			reply.writeNoException();
			break;
			
		case 18:
			String versionString = data.readString();
			h9.b(data);
			setVersionString(versionString);
			reply.writeNoException();
			break;
			
		// Returning false marks the code as not handled by this stub.
		default:
			return false;
		}
		
		return true;
	}
	

	// The calls that only the stub side dispatches.
	public abstract void setVolume(float volume);

	public abstract void setAdUnitId(String adUnitId);

	public abstract void setMuted(boolean muted);

	public abstract void registerWrapper(Wrapper wrapper, String name);

	public abstract float getVolume();

	public abstract boolean isMuted();

	public abstract String getVersion();

	public abstract void setPluginName(String pluginName);

	public abstract void reset();

	public abstract void setAdInspectorClosedListener(AdInspectorClosedListener listener);

	public abstract void setEnabled(boolean enabled);

}
