// Stand-in for Play services' binder stub base (BaseStub): a Binder for one interface descriptor whose
// onTransact checks the interface token and hands the call to H3 (dispatchTransaction).
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class g9 extends Binder implements IInterface {

    public g9(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return H3(code, data, reply);
    }

    public abstract boolean H3(int code, Parcel data, Parcel reply) throws RemoteException;
}
