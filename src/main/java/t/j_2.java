package t;

/**
 * Helpers for enums kept as ints (value = ordinal + 1): a = equals, c = hashCode.
 */
public final class j_2 {
    private j_2() {
    }

    public static boolean a(int first, int second) {
        return first == second;
    }

    public static int c(int value) {
        return value - 1;
    }
}
