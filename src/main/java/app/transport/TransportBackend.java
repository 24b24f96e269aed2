package app.transport;

/**
 * A log transport backend, created per backend name by BackendProvider.
 */
public interface TransportBackend {
  /** The name of the backend this instance was created for. */
  String name();
}
