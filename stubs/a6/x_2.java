// Stand-in for a Firebase components interface (here a6.x_2); no member of it is called.
package a6;

public interface x_2 {
}
