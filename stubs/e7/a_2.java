// Stand-in for Firebase's Deferred.DeferredHandler (here e7.a_2): g = handle.
package e7;

public interface a_2 {

    void g(c_2 provider);
}
