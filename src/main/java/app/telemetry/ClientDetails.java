/*
 * An abstract base with no members of its own; the nested enum pairs each client kind with the
 * integer written on the wire.
 */
package app.telemetry;

/**
 * Which client sent a log batch, and its Android details; encoded by ClientInfoEncoder.
 */
public abstract class ClientDetails {
  /** The client kinds the log backend knows, with their wire values. */
  public enum ClientType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    public final int value;

    ClientType(int value) {
      this.value = value;
    }
  }
}
