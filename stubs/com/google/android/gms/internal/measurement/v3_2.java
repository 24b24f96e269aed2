// Stand-in for a Play-services measurement internal: the phenotype Supplier (get() = a()).
package com.google.android.gms.internal.measurement;

public interface v3_2 {
    Object a();
}
