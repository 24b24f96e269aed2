package app.share;

import android.app.Activity;

/**
 * Extension of {@link text.ActivityHelper} that additionally holds an integer theme override.
 */
public final class ActivityHelper extends text.ActivityHelper {
  public ActivityHelper(Activity activity) {
    super(activity);
  }

  /**
   * Defaults to 0 until a caller assigns it.
   */
  public int themeOverride;
}
