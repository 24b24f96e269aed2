package app.transport;

import android.content.Context;

/**
 * The BackendConfig values plus the name of the backend to create.
 */
public final class CreationContext {
  public final Context context;
  public final n3.a_2 firstClock;
  public final n3.a_2 secondClock;
  public final String backendName;

  public CreationContext(Context context, n3.a_2 firstClock, n3.a_2 secondClock, String backendName) {
    this.context = context;
    this.firstClock = firstClock;
    this.secondClock = secondClock;
    this.backendName = backendName;
  }
}
