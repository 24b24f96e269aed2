package app.telemetry;

/**
 * The network a log batch was sent over; encoded by NetworkInfoEncoder.
 */
public abstract class ConnectionDetails {
}
