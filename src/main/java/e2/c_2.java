// A preferences edit step (the PrefsEditor role): d = apply.
package e2;

import android.content.SharedPreferences;

public interface c_2 {

    /**
     * Writes this step's changes into the editor it is handed.
     */
    void d(SharedPreferences.Editor editor);
}
