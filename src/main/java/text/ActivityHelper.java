/*
 * Base helper bound to a host of type T, which its methods cast to the type each one needs:
 * PlayPuzzleActivity to clear a selection, Activity to look up views, DirectionEstimator to judge
 * text direction, and BehaviorOwner to release resources. Each of these methods therefore works
 * only with a host of the matching type and fails with a ClassCastException otherwise. The
 * ServiceProvider getters throw NullPointerException, and measureWidth, isRtl and setValue throw
 * AbstractMethodError unless a subclass overrides them.
 */
package text;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.puzzle2.PlacedWord;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import common.Checks;
import common.ServiceHelper;
import ui.SelectionHost;
import render.Renderer;
import selection.SelectionListener;
import service.Behavior;
import service.BehaviorOwner;
import service.ServiceProvider;
import service.ServiceState;

public abstract class ActivityHelper<T> implements SelectionListener, ServiceProvider {
    public T host;


    public ActivityHelper() {
    }

    public ActivityHelper(T host) {
        this.host = host;
    }

    /**
     * Non-null is checked first, then the behavior owner becomes the host.
     */
    public ActivityHelper(BehaviorOwner behavior) {
        Checks.checkNotNull(behavior);
        this.host = (T) behavior;
    }

    @Override
    public void clearSelection(PlacedWord placedWord) {
        // The word is cleared even with no host; the host only mirrors the change in its
        // selected-word text.
        placedWord.word = null;
        SelectionHost activity = (SelectionHost) this.host;
        if (activity != null) {
            PlayPuzzleActivity play = (PlayPuzzleActivity) activity;
            play.setSelectedWordText(null);
        }
    }

    /** Handlers that do not select return 3: the selection is unchanged. */
    @Override
    public int onSelectionEvent(app.puzzle2.SavedPuzzle puzzle, PlacedWord buffer,
            int column, int row, boolean withinBounds, float uiCellSize, int action) {
        return 3;
    }

    public static void checkInitialized(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Helper initialisation is incomplete.");
        }
    }

    public float measureWidth(Object v) { throw new AbstractMethodError(); }

    public final View requireView(int viewResourceId) {
        Activity activity = (Activity) this.host;
        View view = activity.findViewById(viewResourceId);
        if (view == null) {
            // A missing view fails at once with a resource exception instead of returning null.
            throw new Resources.NotFoundException("BUG! Cannot find view!");
        }
        return view;
    }

    @Override
    public final Context getContext() {
        throw null;
    }

    @Override
    public final ServiceHelper getHelper() {
        throw null;
    }

    public final boolean isRtlText(CharSequence charSequence, int count) {
        // count chars are judged from the start; it must be from 0 to the text length inclusive.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        // With no estimator host, the helper's own isRtl answer is used.
        DirectionEstimator directionEstimator = (DirectionEstimator) this.host;
        if (directionEstimator == null) {
            return isRtl();
        }
        int direction = directionEstimator.estimateDirection(charSequence, count);
        // An estimate of 0 means right-to-left and 1 means left-to-right; any other value counts
        // as undecided and falls back to isRtl.
        return direction != 0 ? direction != 1 ? isRtl() : false : true;
    }

    public boolean isRtl() { throw new AbstractMethodError(); }

    @Override
    public final ServiceState getState() {
        throw null;
    }

    @Override
    public final Renderer getRenderer() {
        throw null;
    }

    @Override
    public final Behavior getBehavior() {
        throw null;
    }

    public void releaseResources() {
        // The host must be a BehaviorOwner whose behavior has been initialised, because
        // requireInitialized is checked before release is called.
        Behavior compactBehavior = ((BehaviorOwner) this.host).behavior;
        BehaviorOwner.requireInitialized(compactBehavior);
        compactBehavior.release();
    }

    public void setValue(Object view, float value) { throw new AbstractMethodError(); }
}
