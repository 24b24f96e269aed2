// Stand-in for a Play-services measurement internal: the absent Optional (singleton q).
package com.google.android.gms.internal.measurement;

public final class s3_2 extends t3_2 {
    public static final s3_2 q = new s3_2();

    @Override
    public Object a() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public boolean b() {
        return false;
    }
}
