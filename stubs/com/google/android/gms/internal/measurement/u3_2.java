// Stand-in for a Play-services measurement internal: a present Optional holding a value.
package com.google.android.gms.internal.measurement;

public final class u3_2 extends t3_2 {
    public final Object value;

    public u3_2(Object value) {
        this.value = value;
    }

    @Override
    public Object a() {
        return value;
    }

    @Override
    public boolean b() {
        return true;
    }
}
