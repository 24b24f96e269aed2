/*
 * An immutable wrapper around the requests of one batch.
 */
package app.telemetry;

import java.util.List;

/**
 * A batch of log requests sent together; encoded by LogRequestEncoder.
 */
public final class LogBatchValue {
  public final List logRequests;

  public LogBatchValue(List logRequests) {
    // Fails at construction rather than during encoding; the list is stored as it is, not copied.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }
}
