/*
 * Answers whether a dictionary app can take a search intent by asking the package manager for
 * matching activities.
 */
package helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Dictionary-app lookup for the define-word dialog.
 */
public final class DictionaryApps {

	private DictionaryApps() {
	}

	/** True when an installed app handles ColorDict's search intent. */
	public static boolean isColorDictInstalled(Context context) {
		Intent intent = new Intent("colordict.intent.action.SEARCH");
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, that is,
		// ones startActivity could launch with this intent.
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
