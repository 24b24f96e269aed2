// Stand-in for datatransport's PriorityMapping: a = toInt, b = valueOf (priorities are plain ints).
package o3;

public final class a_2 {

    private a_2() {
    }

    public static int a(Object priority) {
        return priority == null ? 0 : (Integer) priority;
    }

    public static Object b(int value) {
        // Any int is passed through here, while PriorityMapping.valueOf throws
        // IllegalArgumentException for a value with no known priority.
        return value;
    }
}
