// Stand-in for a Firebase deferred provider (here e7.c_2); no member of it is called.
package e7;

public interface c_2 {
}
