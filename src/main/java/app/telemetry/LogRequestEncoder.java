package app.telemetry;

import java.io.IOException;
import java.util.List;

/**
 * Encoding delegate for {@link LogBatchValue}.
 */
public final class LogRequestEncoder implements y6.c_2 {
  public static final LogRequestEncoder instance = new LogRequestEncoder();
  public static final y6.b_2 logRequestField = y6.b_2.b("logRequest");

  @Override
  public final void a(Object dataParam, Object encoderParam) throws IOException {
    LogBatchValue data = (LogBatchValue)dataParam;
    y6.d_2 encoder = (y6.d_2)encoderParam;
    List requests = data.logRequests;
    // Passes the whole list as one value under logRequest; the encoder decides how its elements
    // are written.
    encoder.a(logRequestField, requests);
  }
}
