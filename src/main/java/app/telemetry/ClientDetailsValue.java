/*
 * An immutable pair of client type and Android details with value equality, so instances built
 * from equal parts compare and hash equal.
 */
package app.telemetry;

import java.util.Objects;

/**
 * Value form of ClientDetails; either field may be null.
 */
public final class ClientDetailsValue extends ClientDetails {
  public final ClientType clientType;
  public final AndroidClientDetails androidClientInfo;

  public ClientDetailsValue(ClientType clientType, AndroidClientDetails androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public boolean equals(Object o) {
    // instanceof also rejects null, and since the class is final no subclass can make equals
    // asymmetric.
    if (!(o instanceof ClientDetailsValue)) {
      return false;
    }
    ClientDetailsValue that = (ClientDetailsValue) o;
    // Objects.equals treats two nulls as equal, so either field may be null.
    return Objects.equals(clientType, that.clientType)
        && Objects.equals(androidClientInfo, that.androidClientInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(clientType, androidClientInfo);
  }
}
