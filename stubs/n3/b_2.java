// Stand-in for datatransport's Clock (here n3.b_2): a = getTime.
package n3;

public interface b_2 {

    long a();
}
