/*
 * Holds the context it was created with; it has no other state or behaviour.
 */
package assets;

import android.content.Context;

/** The app's assets, where tuned generation plans would be read from (none ship). */
public final class AssetLoader {
    public final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }
}
