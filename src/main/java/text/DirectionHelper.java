/*
 * Direction helper whose fallback answer is fixed at construction: isRtl returns alwaysRtl, which
 * ActivityHelper.isRtlText uses when there is no estimator host or when the estimate is undecided.
 */
package text;

import bidi.DefaultDirectionEstimator;

public final class DirectionHelper extends ActivityHelper {
    public final boolean alwaysRtl;

    public DirectionHelper(DefaultDirectionEstimator estimator, boolean alwaysRtl) {
        super(estimator);
        this.alwaysRtl = alwaysRtl;
    }

    @Override
    public final boolean isRtl() {
        return this.alwaysRtl;
    }

    @Override
    public final float measureWidth(Object v) {
        throw new AbstractMethodError();
    }

    @Override
    public final void setValue(Object view, float value) {
        throw new AbstractMethodError();
    }
}
