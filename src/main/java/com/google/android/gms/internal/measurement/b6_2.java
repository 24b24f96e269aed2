/*
 * Builds message strings by joining text and int parts in the order given, and maps stored int
 * codes to and from constant names. The achievement helpers share one rule: each array's order
 * fixes the ints, with 1 for the first name, 2 for the second and so on, and 0 meaning none.
 */
package com.google.android.gms.internal.measurement;

/**
 * String-building helpers for message texts: each joins its parts in order.
 */
public final class b6_2 {

    private b6_2() {
    }

    /**
     * Plain concatenation: b("Size ", 3) gives "Size 3".
     */
    public static String b(String text, int value) {
        return text + value;
    }

    public static String c(String text, int value, String tail) {
        return text + value + tail;
    }

    public static String d(String text, int first, String separator, int second) {
        return text + first + separator + second;
    }

    /**
     * Appends to the caller's builder, so the result also holds whatever the builder already had,
     * and the builder itself is changed.
     */
    public static String g(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending, for instance
     * through g.
     */
    public static StringBuilder h(String text, int first, String middle, int second, String tail) {
        return new StringBuilder(text).append(first).append(middle).append(second).append(tail);
    }

    /** Name of a transport BackendResponse status kept as an int (value = ordinal + 1). */
    public static String t(int status) {
        // Any value outside 1..4, including 0, gives the four-letter text "null", not a null
        // reference.
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }

    // Names of the three achievement enums kept as ints (value = ordinal + 1, 0 = none), as
    // Achievement writes them to and reads them from the saved achievements JSON.

    private static final String[] ACHIEVEMENT_EVENTS = {"PUZZLE_SOLVED", "SCORE_SHARED", "APP_SHARED", "WORD_DEFINED"};
    private static final String[] ACHIEVEMENT_UNITS = {"COUNT", "TIME", "DAYS", "WPM"};
    private static final String[] ACHIEVEMENT_COLLECTORS = {"ADDITIVE_SCORER", "TIME_SCORER", "DAILY_SCORER", "WPM_SCORER"};

    /**
     * Linear, case-sensitive search that returns position plus one, so 0 never comes back:
     * "SCORE_SHARED" gives 2. An unknown name, or null (equals(null) is false), throws
     * IllegalArgumentException.
     */
    private static int enumValue(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant " + name);
    }

    private static String enumName(String[] names, int value) {
        // Inverse of enumValue: 2 gives names[1], while 0, a negative value or one past the end
        // gives the text "null".
        return value >= 1 && value <= names.length ? names[value - 1] : "null";
    }

    /** Achievement event from its name. */
    public static int A(String name) {
        return enumValue(ACHIEVEMENT_EVENTS, name);
    }

    /** Achievement unit from its name. */
    public static int B(String name) {
        return enumValue(ACHIEVEMENT_UNITS, name);
    }

    /** Achievement collector from its name. */
    public static int z(String name) {
        return enumValue(ACHIEVEMENT_COLLECTORS, name);
    }

    /** Name of an achievement event. */
    public static String r(int event) {
        return enumName(ACHIEVEMENT_EVENTS, event);
    }

    /** Name of an achievement unit. */
    public static String s(int unit) {
        return enumName(ACHIEVEMENT_UNITS, unit);
    }

    /** Name of an achievement collector. */
    public static String q(int collector) {
        return enumName(ACHIEVEMENT_COLLECTORS, collector);
    }
}
