// Stand-in for javax.inject.Provider as datatransport's dagger code uses it: get() returns a value.
package t7;

public interface a_2 {
    Object get();
}
