/*
 * Forwards every size change of a horizontal scroll view to at most one SizeChangedListener.
 * Setting a new listener replaces the old one, and setting null stops the forwarding.
 */
package scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import listener.SizeChangedListener;

/**
 * Horizontal scroll view (the word list's rows run sideways) that tells one listener about size
 * changes.
 */
public class BaseScrollView extends HorizontalScrollView {
    public SizeChangedListener sizeChangedListener;

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first, so the scroll view has already taken its new size before the listener
        // hears of it.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
