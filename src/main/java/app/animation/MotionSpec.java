/*
 * Builds a per-property timing description from an animator resource or from a list of
 * ObjectAnimators. fromResource inflates the resource, takes the direct children of an AnimatorSet
 * or wraps a single animator in a list, and passes the list to fromAnimators. That method records
 * each animator's values and a MotionTiming, both keyed by property name. Equality and hash code
 * consider only the timings map.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
  /**
   * Maps property name to the PropertyValuesHolder array of its animator; a later animator with
   * the same name replaces the earlier entry.
   */
  public final SimpleArrayMap propertyValues;
  /**
   * Maps property name to MotionTiming, again last one wins; this is the only map equals and
   * hashCode read.
   */
  public final SimpleArrayMap timings;

  public MotionSpec() {
    this.timings = new SimpleArrayMap();
    this.propertyValues = new SimpleArrayMap();
  }

  public static MotionSpec fromResource(Context context, int resId) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, resId);
      if (animator instanceof AnimatorSet) {
        // Only direct children are returned, so a nested AnimatorSet reaches fromAnimators, which
        // throws; the catch below turns that into a warning and a null result.
        ArrayList<Animator> childAnimations = ((AnimatorSet) animator).getChildAnimations();
        return fromAnimators(childAnimations);
      }
      if (animator != null) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(animator);
        return fromAnimators(arrayList);
      }
    } catch (Exception e) {
      // Every exception, including a missing resource or a child that is not an ObjectAnimator, is
      // logged and ends in null instead of propagating.
      Log.w(
          "MotionSpec",
          "Can't load animation resource ID #0x" + Integer.toHexString(resId),
          e);
    }
    // Also reached when loadAnimator returns null without throwing.
    return null;
  }

  public static MotionSpec fromAnimators(ArrayList arrayList) {
    MotionSpec motionSpec = new MotionSpec();
    int size = arrayList.size();
    // An empty list yields a spec with both maps empty.
    for (int i = 0; i < size; i++) {
      Animator animator = (Animator) arrayList.get(i);
      if (animator instanceof ObjectAnimator) {
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        String propertyName = objectAnimator.getPropertyName();
        PropertyValuesHolder[] values = objectAnimator.getValues();
        motionSpec.propertyValues.put(propertyName, values);
        String timingName = objectAnimator.getPropertyName();
        long startDelay = objectAnimator.getStartDelay();
        long duration = objectAnimator.getDuration();
        // A null interpolator gets the same substitute as AccelerateDecelerateInterpolator;
        // instanceof also matches subclasses of the framework types.
        TimeInterpolator interpolator = objectAnimator.getInterpolator();
        // Framework interpolators are replaced by their counterparts; others are kept.
        TimeInterpolator timeInterpolator =
                ((interpolator instanceof AccelerateDecelerateInterpolator)
                || interpolator == null)
            ? MotionInterpolators.accelerateDecelerate
            : interpolator instanceof AccelerateInterpolator
            ? MotionInterpolators.accelerate
            : interpolator instanceof DecelerateInterpolator
            ? MotionInterpolators.decelerate
            : interpolator;

        MotionTiming timing = new MotionTiming(startDelay, duration, timeInterpolator);
        // The constructor takes only delay, duration and interpolator, so the repeat settings are
        // copied onto the fields afterwards.
        timing.repeatCount = objectAnimator.getRepeatCount();
        timing.repeatMode = objectAnimator.getRepeatMode();

        motionSpec.timings.put(timingName, timing);
      } else {
        // One animator of another type aborts the whole build, so no partial spec is returned.
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
    }
    return motionSpec;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof MotionSpec) {
      return timings.equals(((MotionSpec) object).timings);
    }
    return false;
  }

  public String toString() {
    return "\n"
        + MotionSpec.class.getName()
        + "{"
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: "
        + timings
        + "}\n";
  }

  public int hashCode() {
    return timings.hashCode();
  }
}
