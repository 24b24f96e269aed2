// Stand-in for datatransport's PersistedEvent (here l3.b_2).
package l3;

public final class b_2 {

    public final long id;
    public final f3.i_2 transportContext;
    public final Object event;

    public b_2(long id, f3.i_2 transportContext, Object event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
