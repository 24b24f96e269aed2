/*
 * Holds the four shared direction helpers: two with no estimator, which answer by their fixed
 * flag, and two that ask DefaultDirectionEstimator.INSTANCE first.
 */
package text;

import bidi.DefaultDirectionEstimator;

public abstract class DirectionHeuristics {
    public static final DirectionHelper ltrHeuristic = new DirectionHelper(null, false);
    public static final DirectionHelper rtlHeuristic = new DirectionHelper(null, true);
    public static final DirectionHelper ltrHelper = new DirectionHelper(DefaultDirectionEstimator.INSTANCE, false);
    public static final DirectionHelper rtlHelper = new DirectionHelper(DefaultDirectionEstimator.INSTANCE, true);
}
