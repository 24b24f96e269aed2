/*
 * Holds shared interpolator instances that are created once, when the class is first loaded.
 * MotionSpec substitutes them for the matching framework interpolators.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionInterpolators {
  public static final LinearInterpolator linear;
  public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator accelerateDecelerate;
  public static final androidx.interpolator.view.animation.FastOutLinearInInterpolator accelerate;
  public static final androidx.interpolator.view.animation.LinearOutSlowInInterpolator decelerate;

  static {
    // All fields are final and assigned only here, so every caller reads the same instance of
    // each.
    linear = new LinearInterpolator();
    accelerateDecelerate = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    accelerate = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    decelerate = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    new DecelerateInterpolator();
  }
}
