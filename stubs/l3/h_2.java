// Stand-in for datatransport's SQLiteEventStore.Function (here l3.h_2): a = apply.
package l3;

public interface h_2 {

    Object a(Object input);
}
