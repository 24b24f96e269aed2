// Stand-in for Mobile Ads' VideoOptionsParcel: whether video starts muted.
package ads.client;

import parcelable.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoOptionsParcel extends ParcelableBase {
    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new Parcelable.Creator<VideoOptionsParcel>() {
        @Override
        public VideoOptionsParcel createFromParcel(Parcel in) {
            return new VideoOptionsParcel(in.readInt() != 0);
        }

        @Override
        public VideoOptionsParcel[] newArray(int size) {
            return new VideoOptionsParcel[size];
        }
    };

    public final boolean startMuted;

    public VideoOptionsParcel(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /**
     * One bare int here; Mobile Ads writes a field-tagged safe parcel with two more flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(startMuted ? 1 : 0);
    }
}
