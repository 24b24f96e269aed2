// Stand-in for datatransport's injected value provider (javax.inject.Provider): get.
package inject;

public interface ValueProvider {

    Object get();
}
