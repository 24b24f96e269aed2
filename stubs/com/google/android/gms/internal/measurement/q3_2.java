// Stand-in for a Play-services measurement internal: holder of a static lock object f.
package com.google.android.gms.internal.measurement;

public final class q3_2 {
    public static final Object f = new Object();
}
