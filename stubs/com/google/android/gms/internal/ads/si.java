// Stand-in for Mobile Ads' IInitializationCallback binder interface.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface si extends IInterface {
}
