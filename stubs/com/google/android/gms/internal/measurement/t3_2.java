// Stand-in for a Play-services measurement internal: an Optional (a() = get(), b() = isPresent()).
package com.google.android.gms.internal.measurement;

public abstract class t3_2 {
    public abstract Object a();

    public abstract boolean b();
}
