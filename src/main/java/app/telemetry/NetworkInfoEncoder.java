package app.telemetry;

import java.io.IOException;

/**
 * Encoder delegate for {@link ConnectionDetails}.
 */
public final class NetworkInfoEncoder implements y6.c_2 {
  public static final NetworkInfoEncoder instance = new NetworkInfoEncoder();
  public static final y6.b_2 networkTypeField = y6.b_2.b("networkType");
  public static final y6.b_2 mobileSubtypeField = y6.b_2.b("mobileSubtype");

  @Override
  public final void a(Object dataParam, Object encoderParam) throws IOException {
    // Needs the ConnectionDetailsValue implementation; any other ConnectionDetails type fails the
    // cast. networkType is written before mobileSubtype.
    ConnectionDetails data = (ConnectionDetails)dataParam;
    y6.d_2 encoder = (y6.d_2)encoderParam;
    encoder.a(networkTypeField, ((ConnectionDetailsValue)data).networkType);
    encoder.a(mobileSubtypeField, ((ConnectionDetailsValue)data).mobileSubtype);
  }
}
