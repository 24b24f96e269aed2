/*
 * Stored values start at 1, so hash gives the ordinal back: value 3 hashes to 2.
 */
package t;

/**
 * Helpers for enums kept as ints (value = ordinal + 1): equality and hash code.
 */
public final class IntEnums {
    private IntEnums() {
    }

    public static boolean equal(int first, int second) {
        return first == second;
    }

    public static int hash(int value) {
        return value - 1;
    }
}
