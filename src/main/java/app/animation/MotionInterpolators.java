package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionInterpolators {
  public static final LinearInterpolator linear;
  public static final y0.b_2 accelerateDecelerate;
  public static final y0.a_2 accelerate;
  public static final y0.c_2 decelerate;

  static {
    linear = new LinearInterpolator();
    accelerateDecelerate = new y0.b_2();
    accelerate = new y0.a_2();
    decelerate = new y0.c_2();
    new DecelerateInterpolator();
  }
}
