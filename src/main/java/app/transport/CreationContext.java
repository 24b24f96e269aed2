/*
 * An immutable holder of the context, both clocks and the name of the one backend to create.
 */
package app.transport;

import android.content.Context;

/**
 * The BackendConfig values plus the name of the backend to create.
 */
public final class CreationContext {
  public final Context context;
  public final n3.a_2 wallClock;
  public final n3.a_2 monotonicClock;
  /**
   * Selects which backend is created.
   */
  public final String backendName;

  public CreationContext(Context context, n3.a_2 wallClock, n3.a_2 monotonicClock, String backendName) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
    this.backendName = backendName;
  }
}
