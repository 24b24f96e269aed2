// Stand-in for the fallback of a failed ad request load (kind 1): it gives no response (null).
package com.google.android.gms.internal.ads;

public final class aa0 {

    public aa0(Object service, Object request, int callingUid, int kind) {
    }

    public Object a(Throwable error) {
        return null;
    }
}
