/*
 * A staged edit applied to a caller's SharedPreferences.Editor; any kind other than 14 does
 * nothing.
 */
package callbacks;

import android.content.SharedPreferences;

import app.share.PrefsEditor;
import support.LeniencyFlags;

/** A staged preference change, chosen by kind. Kind 14 stores the leniency flags. */
public final class EditCallback implements PrefsEditor {
    public final int kind;
    public final Object value;

    public EditCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        if (kind == 14) {
            // value must be LeniencyFlags; its flags are stored as a long and are not committed
            // here.
            editor.putLong("__td_leniency_flags", ((LeniencyFlags) value).flags);
        }
    }
}
