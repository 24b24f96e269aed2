/*
 * A single abstract method, so a lambda can supply release.
 */
package service;

/**
 * A releasable behaviour of a service host.
 */
public interface Behavior {
    void release();
}
