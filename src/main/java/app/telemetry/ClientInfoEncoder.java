package app.telemetry;

import java.io.IOException;

/**
 * Encoding delegate for {@link ClientDetails}.
 */
public final class ClientInfoEncoder implements y6.c_2 {
  public static final ClientInfoEncoder instance = new ClientInfoEncoder();
  public static final y6.b_2 clientTypeField = y6.b_2.b("clientType");
  public static final y6.b_2 androidClientInfoField = y6.b_2.b("androidClientInfo");

  @Override
  public final void a(Object dataParam, Object encoderParam) throws IOException {
    // Needs the ClientDetailsValue implementation; any other ClientDetails type fails the cast.
    // clientType is written before androidClientInfo.
    ClientDetails data = (ClientDetails)dataParam;
    y6.d_2 encoder = (y6.d_2)encoderParam;
    encoder.a(clientTypeField, ((ClientDetailsValue)data).clientType);
    encoder.a(androidClientInfoField, ((ClientDetailsValue)data).androidClientInfo);
  }
}
