package common;

/**
 * Helper of a service host.
 */
public interface ServiceHelper {
}
