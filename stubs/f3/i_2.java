// Stand-in for datatransport's TransportContext: a = backend name, b = extras, c = priority;
// a() = builder().
package f3;

public final class i_2 {

    public final String a;
    public final byte[] b;
    public final Object c;

    public i_2(String backendName, byte[] extras, Object priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    public static e.d_2 a() {
        return new e.d_2(0);
    }
}
