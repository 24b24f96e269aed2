// Stand-in for Mobile Ads' AdSizeParcel: the format string and the width and height in dp.
package ads.client;

import parcelable.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class AdSizeParcel extends ParcelableBase {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel in) {
            return new AdSizeParcel(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };

    public final String formatString;
    public final int width;
    public final int height;

    public AdSizeParcel(String formatString, int width, int height) {
        this.formatString = formatString;
        this.width = width;
        this.height = height;
    }

    /**
     * Writes three bare values in order, unlike Mobile Ads, whose AdSizeParcel is a field-tagged
     * safe parcel with more fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(formatString);
        out.writeInt(width);
        out.writeInt(height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSizeParcel && Objects.equals(((AdSizeParcel) o).formatString, formatString)
                && ((AdSizeParcel) o).width == width && ((AdSizeParcel) o).height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(formatString, width, height);
    }
}
