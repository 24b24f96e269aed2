/*
 * Wraps one int for binder transfer, writing it inside a headed block; CREATOR rebuilds it from a
 * parcel.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import parcelio.ParcelWriter;

public final class IntValueParcel extends ParcelableBase
{
	public static final Parcelable.Creator<IntValueParcel> CREATOR =
		new androidx.activity.result.a_2(23);
	
	public final int value;
	
	public IntValueParcel(int value)
	{
		this.value = value;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		int p0 = ParcelWriter.beginHeader(out, 20293); // 20293 is an identifier.
		
		// The value uses id 2; nothing is written under id 1.
		ParcelWriter.writeInt(out, 2, this.value);
		ParcelWriter.finishHeader(out, p0);
	}

}
