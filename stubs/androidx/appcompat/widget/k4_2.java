// Stand-in for Firebase's ComponentContainer under the name the files use (it sits in
// this package; it is not an appcompat class): i = setOf(Class).
package androidx.appcompat.widget;

import java.util.Collections;
import java.util.Set;

public class k4_2 {

    public Set i(Class type) {
        // Always empty here, whereas Firebase's setOf returns the registered instances of the
        // type.
        return Collections.emptySet();
    }
}
