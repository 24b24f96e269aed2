/*
 * An immutable value of network type and mobile subtype, with equality and hashing over both
 * fields.
 */
package app.telemetry;

import java.util.Objects;

/**
 * Value form of ConnectionDetails: the network type and the mobile subtype code (null when not
 * mobile).
 */
public final class ConnectionDetailsValue extends ConnectionDetails {
  public final NetworkType networkType;
  public final Integer mobileSubtype;

  public ConnectionDetailsValue(NetworkType networkType, Integer mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConnectionDetailsValue)) {
      return false;
    }
    ConnectionDetailsValue that = (ConnectionDetailsValue) o;
    // networkType is compared by identity, while the boxed subtype is compared by value through
    // Objects.equals, which also accepts null.
    return networkType == that.networkType && Objects.equals(mobileSubtype, that.mobileSubtype);
  }

  @Override
  public int hashCode() {
    return Objects.hash(networkType, mobileSubtype);
  }
}
