/*
 * Declares four named outcome constants for a fill attempt.
 */
package metrics;

public enum FillStatus {
    SUCCESS,
    CANCELLED,
    TIMED_OUT,
    ALL_BAD
}
