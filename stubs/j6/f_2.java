// Stand-in for Firebase's ComponentRegistrarProcessor (here j6.f_2): c = processRegistrar.
package j6;

import java.util.List;

import com.google.firebase.components.ComponentRegistrar;

public interface f_2 {

    List c(ComponentRegistrar registrar);
}
