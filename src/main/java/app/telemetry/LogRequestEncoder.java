/*
 * Firebase encoder that writes a log batch as one field, logRequest, holding its list of requests.
 * The context encodes the list elements with whatever it has registered for their type.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

/**
 * Encoding delegate for {@link LogBatchValue}.
 */
public final class LogRequestEncoder implements ObjectEncoder<LogBatchValue> {
  public static final LogRequestEncoder instance = new LogRequestEncoder();
  public static final FieldDescriptor logRequestField = FieldDescriptor.of("logRequest");

  @Override
  public final void encode(LogBatchValue data, ObjectEncoderContext encoder) throws IOException {
    List requests = data.logRequests;
    encoder.add(logRequestField, requests);
  }
}
