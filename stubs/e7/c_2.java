// Stand-in for a Firebase deferred provider (shrunk name e7.c_2); no member of it is called.
package e7;

public interface c_2 {
}
