// Stand-in for Play services' IObjectWrapper.Stub: fromBinder = asInterface(binder), null for a null binder.
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

public final class WrapperStub {
    private WrapperStub() {
    }

    public static Wrapper fromBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return local instanceof Wrapper ? (Wrapper) local : () -> binder;
    }
}
