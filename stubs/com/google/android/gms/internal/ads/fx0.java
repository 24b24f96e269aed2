// Stand-in for Mobile Ads' background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface fx0 extends Executor {
}
