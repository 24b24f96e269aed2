// Stand-in for a Firebase platform-info interface (here j7.e_2); no member of it is called.
package j7;

public interface e_2 {
}
