package assets;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Opens the app's assets; a missing asset gives null. */
public final class AssetLoader {
    public final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }

    public InputStream open(String name) throws IOException {
        try {
            return context.getAssets().open(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
