// Stand-in for a Firebase singleton component (here k6.k_2).
package k6;

public enum k_2 {
    INSTANCE
}
