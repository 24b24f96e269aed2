package app.transport;

import android.content.Context;

/**
 * What every backend is created with: the application context and the two clocks (wall time and
 * monotonic time).
 */
public final class BackendConfig {
  public final Context context;
  public final n3.a_2 firstClock;
  public final n3.a_2 secondClock;

  public BackendConfig(Context context, n3.a_2 firstClock, n3.a_2 secondClock) {
    this.context = context;
    this.firstClock = firstClock;
    this.secondClock = secondClock;
  }
}
