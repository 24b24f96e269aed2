// Stand-in for datatransport's SQLiteEventStore.Function (shrunk name l3.h_2): a = apply.
package l3;

public interface h_2 {

    Object a(Object input);
}
