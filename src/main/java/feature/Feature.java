/*
 * Holds the single unlockable feature, NO_ADS, whose ordinal is 0.
 */
package feature;

/**
 * Features that a feature-unlock code can unlock.
 */
public enum Feature {
    NO_ADS
}
