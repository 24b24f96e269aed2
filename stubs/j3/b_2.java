// Stand-in for datatransport's DefaultScheduler (here j3.b_2): a = work scheduler, d = store.
package j3;

public final class b_2 {

    public final Object a;
    public final Object d;

    public b_2(Object workScheduler, Object eventStore) {
        this.a = workScheduler;
        this.d = eventStore;
    }
}
