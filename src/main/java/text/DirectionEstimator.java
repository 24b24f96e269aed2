/*
 * One abstract method, so a lambda can serve as an estimator.
 */
package text;

/**
 * Estimates the direction of a text: 0 for right-to-left, 1 for left-to-right, 2 for unknown.
 */
public interface DirectionEstimator {
    int estimateDirection(CharSequence text, int count);
}
