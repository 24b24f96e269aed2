// Stand-in for datatransport's SynchronizationGuard.CriticalSection (here m3.a_2): b = execute.
package m3;

public interface a_2 {

    Object b();
}
