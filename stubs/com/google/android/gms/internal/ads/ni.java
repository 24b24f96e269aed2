// Stand-in for Mobile Ads' adapter status parcel: adapter class name, ready flag, description, latency.
package com.google.android.gms.internal.ads;

import parcelable.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class ni extends ParcelableBase {
    public static final Parcelable.Creator<ni> CREATOR = new Parcelable.Creator<ni>() {
        @Override
        public ni createFromParcel(Parcel in) {
            return new ni(in.readString(), in.readInt() != 0, in.readInt(), in.readString());
        }

        @Override
        public ni[] newArray(int size) {
            return new ni[size];
        }
    };

    public final String a;
    public final boolean b;
    public final int c;
    public final String d;

    public ni(String adapterClass, boolean ready, int latencyMillis, String description) {
        this.a = adapterClass;
        this.b = ready;
        this.c = latencyMillis;
        this.d = description;
    }

    /**
     * Writes the four values bare and in order; the real adapter-status parcel writes them as
     * tagged safe-parcel fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeInt(b ? 1 : 0);
        out.writeInt(c);
        out.writeString(d);
    }
}
