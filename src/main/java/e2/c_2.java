// A preferences edit step under the shrunk name e2.c_2 (the PrefsEditor role): d = apply.
package e2;

import android.content.SharedPreferences;

public interface c_2 {

    void d(SharedPreferences.Editor editor);
}
