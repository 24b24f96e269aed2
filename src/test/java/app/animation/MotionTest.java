/*
 * Checks colour blending, motion timing extraction and a track builder. Blending is checked at the
 * midpoint and at the end. Motion specs are built from object animators and refuse anything else.
 * The builder's output keeps the builder's own slot objects, and a copy built from that shape
 * takes them back.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.telemetry.TrackSet;

/** Colour and motion values, shape builder. */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {

    @Test
    public void argbHalfwayBlendsInLinearLight() {
        // Black to white: 0.5^(1/2.2) of 255 = 186 per channel; alpha 0 to 255 gives 128.
        assertEquals(0x80BABABA, (int) ArgbEvaluator.evaluateArgb(0.5f, 0x00000000, 0xFFFFFFFF));
        // At fraction 1 the end colour comes back unchanged.
        assertEquals(0xFF00FF00, (int) ArgbEvaluator.evaluateArgb(1f, 0xFFFF0000, 0xFF00FF00));
    }

    @Test
    public void motionSpecTakesEachObjectAnimatorsTiming() {
        View view = new View(RuntimeEnvironment.getApplication());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setStartDelay(10);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        // Each animator's timing is stored under its property name, here alpha.
        MotionSpec spec = MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(alpha)));
        MotionTiming timing = (MotionTiming) spec.timings.get("alpha");
        assertEquals(10, timing.delay);
        assertEquals(300, timing.duration);
        // The platform interpolator is mapped to the shared accelerate instance, so identity is
        // checked rather than equality.
        assertSame(MotionInterpolators.accelerate, timing.interpolator);
        // Anything other than an ObjectAnimator is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(new AnimatorSet()))));
    }

    @Test
    public void trackSetBuildsTheShapeFromItsSlots() {
        TrackSet builder = new TrackSet(1);
        // build carries the builder's slots into the shape as the same objects, as the identity
        // checks show.
        x5.j_2 shape = builder.build();
        assertSame(builder.firstTrack, shape.a);
        // For a builder made with 1, the shape's e slot equals a_2(0).
        assertEquals(new x5.a_2(0), shape.e);
        // Building a TrackSet from a shape takes its slots back, with l becoming fourthState.
        TrackSet copy = new TrackSet(shape);
        assertSame(shape.l, copy.fourthState);
    }
}
