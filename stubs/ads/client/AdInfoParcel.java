// Stand-in for the ad info parcel an ad request may carry: one string.
package ads.client;

import parcelable.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdInfoParcel extends ParcelableBase {
    public static final Parcelable.Creator<AdInfoParcel> CREATOR = new Parcelable.Creator<AdInfoParcel>() {
        @Override
        public AdInfoParcel createFromParcel(Parcel in) {
            return new AdInfoParcel(in.readString());
        }

        @Override
        public AdInfoParcel[] newArray(int size) {
            return new AdInfoParcel[size];
        }
    };

    public final String value;

    public AdInfoParcel(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}
