// Stand-in for datatransport's Clock: a() = getTime() in milliseconds.
package n3;

public interface a_2 {
    long a();
}
