// Stand-in for Firebase's ComponentFactory (here j6.g_2): f = create(ComponentContainer).
package j6;

public interface g_2 {

    Object f(androidx.appcompat.widget.k4_2 container);
}
