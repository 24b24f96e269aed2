package app.telemetry;

/**
 * Base of the Android client description that a client-info record carries (see AndroidClientInfo).
 */
public abstract class AndroidClientDetails {
}
