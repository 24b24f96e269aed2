// Stand-in for dagger's Factory (a Provider of one value): get() returns the value.
package h3;

public interface b_2 {
    Object get();
}
