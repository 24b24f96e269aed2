// Stand-in for datatransport's Encoding (here c3.a_2): a = its name.
package c3;

public final class a_2 {

    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
