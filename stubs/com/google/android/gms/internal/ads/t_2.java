// Stand-in for the event a player sends to its listeners: a = the new flag, b = which event (4 = skip
// silence changed).
package com.google.android.gms.internal.ads;

public final class t_2 {
    public final boolean a;
    public final int b;

    public t_2(boolean value, int kind) {
        this.a = value;
        this.b = kind;
    }
}
