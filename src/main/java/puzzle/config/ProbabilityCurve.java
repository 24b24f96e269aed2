/*
 * Holds an array of skip probabilities and a disabled flag; isEquivalent and hashValue both read
 * both fields, so two equivalent curves always give the same hashValue.
 */
package puzzle.config;

import java.util.Arrays;

/** Skip probabilities in [0, 1], indexed by a position along the curve. */
public final class ProbabilityCurve {
    public final float[] values;
    public final boolean disabled;

    public ProbabilityCurve(boolean disabled, float... values) {
        this.disabled = disabled;
        this.values = values;
    }

    public boolean isEquivalent(ProbabilityCurve other) {
        return other != null && disabled == other.disabled && Arrays.equals(values, other.values);
    }

    public int hashValue() {
        // The disabled flag adds 1, so a disabled curve and an enabled one with the same values
        // hash to different numbers.
        return Arrays.hashCode(values) * 31 + (disabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return disabled ? "[disabled]" : Arrays.toString(values);
    }
}
