// Stand-in for a merged Parcelable.Creator (several parcel creators behind one kind):
// kind 23 reads an ads.client.IntValueParcel, kind 29 an ads.client.AdRequestParcel, both as written by
// parcelio.ParcelWriter.
package androidx.activity.result;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ads.client.AdInfoParcel;
import ads.client.AdRequestParcel;
import ads.client.AdSizeParcel;
import ads.client.IntValueParcel;
import parcelio.ParcelReader;

public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelReader.beginObject(in);
        Object result = kind == 23 ? readIntValue(in, end) : readAdRequest(in, end);
        ParcelReader.endObject(in, end);
        return result;
    }

    private static IntValueParcel readIntValue(Parcel in, int end) {
        int value = 0;
        while (in.dataPosition() < end) {
            int h = ParcelReader.header(in);
            if (ParcelReader.fieldId(h) == 2) {
                value = ParcelReader.readInt(in, h);
            } else {
                ParcelReader.skip(in, h);
            }
        }
        return new IntValueParcel(value);
    }

    private static AdRequestParcel readAdRequest(Parcel in, int end) {
        int version = 0, type = 0, orientation = 0, priority = 0, requestFlags = 0;
        long timestamp = 0;
        Bundle extras = null, customTargeting = null, publisherExtras = null;
        List keywords = null, neighboringContentUrls = null, allowedPackages = null;
        boolean testMode = false, manualImpressions = false, designedForFamilies = false;
        String contentUrl = null, publisherId = null, mediationId = null, ownerId = null, categoryId = null, referrer = null;
        AdSizeParcel adSize = null;
        Location location = null;
        AdInfoParcel info = null;
        while (in.dataPosition() < end) {
            int h = ParcelReader.header(in);
            switch (ParcelReader.fieldId(h)) {
                case 1: version = ParcelReader.readInt(in, h); break;
                case 2: timestamp = ParcelReader.readLong(in, h); break;
                case 3: extras = ParcelReader.readBundle(in, h); break;
                case 4: type = ParcelReader.readInt(in, h); break;
                case 5: keywords = ParcelReader.readStringList(in, h); break;
                case 6: testMode = ParcelReader.readBoolean(in, h); break;
                case 7: orientation = ParcelReader.readInt(in, h); break;
                case 8: manualImpressions = ParcelReader.readBoolean(in, h); break;
                case 9: contentUrl = ParcelReader.readString(in, h); break;
                case 10: adSize = (AdSizeParcel) ParcelReader.readParcelable(in, h, AdSizeParcel.CREATOR); break;
                case 11: location = (Location) ParcelReader.readParcelable(in, h, Location.CREATOR); break;
                case 12: publisherId = ParcelReader.readString(in, h); break;
                case 13: customTargeting = ParcelReader.readBundle(in, h); break;
                case 14: publisherExtras = ParcelReader.readBundle(in, h); break;
                case 15: neighboringContentUrls = ParcelReader.readStringList(in, h); break;
                case 16: mediationId = ParcelReader.readString(in, h); break;
                case 17: ownerId = ParcelReader.readString(in, h); break;
                case 18: designedForFamilies = ParcelReader.readBoolean(in, h); break;
                case 19: info = (AdInfoParcel) ParcelReader.readParcelable(in, h, AdInfoParcel.CREATOR); break;
                case 20: priority = ParcelReader.readInt(in, h); break;
                case 21: categoryId = ParcelReader.readString(in, h); break;
                case 22: allowedPackages = ParcelReader.readStringList(in, h); break;
                case 23: requestFlags = ParcelReader.readInt(in, h); break;
                case 24: referrer = ParcelReader.readString(in, h); break;
                default: ParcelReader.skip(in, h); break;
            }
        }
        return new AdRequestParcel(version, timestamp, extras, type, keywords, testMode, orientation,
                manualImpressions, contentUrl, adSize, location, publisherId, customTargeting,
                publisherExtras, neighboringContentUrls, mediationId, ownerId, designedForFamilies, info,
                priority, categoryId, allowedPackages, requestFlags, referrer);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 23 ? new IntValueParcel[size] : new AdRequestParcel[size];
    }
}
