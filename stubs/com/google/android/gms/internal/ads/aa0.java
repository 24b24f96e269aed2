// Stand-in for the fallback of a failed ad request load (kind 1): it records the failure with the
// caller's uid and gives no response (null).
package com.google.android.gms.internal.ads;

public final class aa0 {
    public final Object service;
    public final Object request;
    public final int callingUid;
    public final int kind;
    public Throwable failure;

    public aa0(Object service, Object request, int callingUid, int kind) {
        this.service = service;
        this.request = request;
        this.callingUid = callingUid;
        this.kind = kind;
    }

    public Object a(Throwable error) {
        failure = error;
        return null;
    }
}
