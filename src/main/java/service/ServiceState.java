package service;

/**
 * State of a service host.
 */
public interface ServiceState {
}
