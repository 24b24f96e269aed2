/*
 * An immutable holder that is built once and passed to backend creation; it only stores the three
 * references it is given.
 */
package app.transport;

import android.content.Context;

/**
 * What every backend is created with: the application context and the two clocks (wall time and
 * monotonic time).
 */
public final class BackendConfig {
  public final Context context;
  public final n3.a_2 wallClock;
  public final n3.a_2 monotonicClock;

  public BackendConfig(Context context, n3.a_2 wallClock, n3.a_2 monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }
}
