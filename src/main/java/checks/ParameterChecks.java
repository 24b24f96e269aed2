/*
 * A static helper that throws NullPointerException naming the parameter when a value is null, and
 * otherwise returns silently.
 */
package checks;

/**
 * Argument checks for parameters that must not be null.
 */
public final class ParameterChecks {

    private ParameterChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
