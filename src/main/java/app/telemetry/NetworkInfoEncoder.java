/*
 * Firebase encoder that writes connection details as two named fields, networkType and
 * mobileSubtype, through the context it is given. It keeps one shared instance and its descriptors
 * in static fields.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Encoder delegate for {@link ConnectionDetails}.
 */
public final class NetworkInfoEncoder implements ObjectEncoder<ConnectionDetails> {
  public static final NetworkInfoEncoder instance = new NetworkInfoEncoder();
  public static final FieldDescriptor networkTypeField = FieldDescriptor.of("networkType");
  public static final FieldDescriptor mobileSubtypeField = FieldDescriptor.of("mobileSubtype");

  @Override
  public final void encode(ConnectionDetails data, ObjectEncoderContext encoder) throws IOException {
    // Casts to ConnectionDetailsValue to reach the two fields; other implementations of
    // ConnectionDetails are not handled.
    encoder.add(networkTypeField, ((ConnectionDetailsValue)data).networkType);
    encoder.add(mobileSubtypeField, ((ConnectionDetailsValue)data).mobileSubtype);
  }
}
