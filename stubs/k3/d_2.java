// Stand-in for datatransport's WorkScheduler (here k3.d_2): a = schedule.
package k3;

public interface d_2 {

    void a(f3.i_2 transportContext, int attemptNumber, boolean force);
}
