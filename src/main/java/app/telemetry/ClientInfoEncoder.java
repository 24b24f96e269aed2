/*
 * Firebase encoder that writes a client details value as two named fields, clientType and
 * androidClientInfo, through the context it is given. A single shared instance and its field
 * descriptors are held in static fields.
 */
package app.telemetry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Encoding delegate for {@link ClientDetails}.
 */
public final class ClientInfoEncoder implements ObjectEncoder<ClientDetails> {
  public static final ClientInfoEncoder instance = new ClientInfoEncoder();
  public static final FieldDescriptor clientTypeField = FieldDescriptor.of("clientType");
  public static final FieldDescriptor androidClientInfoField = FieldDescriptor.of("androidClientInfo");

  @Override
  public final void encode(ClientDetails data, ObjectEncoderContext encoder) throws IOException {
    // Casts to ClientDetailsValue, the concrete type whose fields it reads.
    encoder.add(clientTypeField, ((ClientDetailsValue)data).clientType);
    encoder.add(androidClientInfoField, ((ClientDetailsValue)data).androidClientInfo);
  }
}
