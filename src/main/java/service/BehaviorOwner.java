/*
 * requireInitialized checks the behaviour passed to it, not the field, and throws
 * IllegalStateException when it is null.
 */
package service;

/**
 * Holds a behaviour that must be set before it is used.
 */
public class BehaviorOwner {
    public Behavior behavior;

    public static void requireInitialized(Behavior behavior) {
        if (behavior == null) {
            throw new IllegalStateException("Behavior is not initialised.");
        }
    }
}
