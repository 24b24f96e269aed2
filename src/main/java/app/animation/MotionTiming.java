/*
 * Holds the fixed delay, duration and interpolator of an animation plus a mutable repeat count and
 * mode. Equality and hashing compare the interpolator by class only, so two timings with
 * interpolators of the same type are equal.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * When and how one property animates: start delay, duration, interpolator and repeat settings.
 */
public final class MotionTiming {
  public final long delay;
  public final long duration;
  public final TimeInterpolator interpolator;
  public int repeatCount;
  public int repeatMode;

  public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
    this.delay = delay;
    this.duration = duration;
    this.interpolator = interpolator;
    // These defaults play the animation once and restart it if repeating is enabled later.
    this.repeatCount = 0;
    this.repeatMode = ValueAnimator.RESTART;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MotionTiming)) {
      return false;
    }
    MotionTiming that = (MotionTiming) o;
    return delay == that.delay
        && duration == that.duration
        && repeatCount == that.repeatCount
        && repeatMode == that.repeatMode
        && interpolator.getClass().equals(that.interpolator.getClass());
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit delay into 32 bits the same way Long.hashCode does.
    int result = (int) (delay ^ (delay >>> 32));
    result = 31 * result + (int) (duration ^ (duration >>> 32));
    result = 31 * result + interpolator.getClass().hashCode();
    // repeatCount and repeatMode are mutable but hashed, so changing them while the object is a
    // hash key changes its hash.
    result = 31 * result + repeatCount;
    return 31 * result + repeatMode;
  }

  @Override
  public String toString() {
    // The identity hash in hex tells apart instances that compare equal.
    return "\n" + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this))
        + " delay: " + delay + " duration: " + duration + " interpolator: " + interpolator.getClass()
        + " repeatCount: " + repeatCount + " repeatMode: " + repeatMode + "}\n";
  }
}
