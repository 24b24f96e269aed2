/*
 * A FrameLayout that passes isChecked, setChecked and toggle to one descendant view, so the whole
 * frame can act as a Checkable. The constructor reads that descendant's ID from the layout
 * attributes and fails at once if it is absent. onFinishInflate then looks the view up, once the
 * children exist.
 */
package com.jalravan.android.applib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.jalravan.android.applib.ThemeAttrs;

/**
 * Forwards all {@link Checkable} calls on the frame to the child named by its 'checkableChildID' attribute.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

    public int      checkableChildId;
    public Checkable checkableChild;

    public CheckableFrameLayout(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        // Read the checkable child's ID.
        final TypedArray info = getContext().obtainStyledAttributes(attrs, ThemeAttrs.THEME_ATTRS_SINGLE);
        // Index 0 of ThemeAttrs.THEME_ATTRS_SINGLE is read as a resource ID; 0 is both the default
        // and the value treated as missing.
        this.checkableChildId = info.getResourceId(0, 0);
        info.recycle();
        if (this.checkableChildId == 0x0) {
            throw new IllegalArgumentException("CheckableFrameLayout requires a 'checkableChildID' attribute.");
        }
    }

    @Override
    public final void onFinishInflate() {

        super.onFinishInflate();

        if (!this.isInEditMode()) {
            // Runs after inflation so that the child exists; findViewById searches descendants,
            // and the cast fails if the found view is not Checkable. In the layout editor the
            // lookup is skipped and checkableChild stays null.
            this.checkableChild = (Checkable) this.findViewById(this.checkableChildId);
        }
    }

    @Override
    public final boolean isChecked() {

        return this.checkableChild.isChecked();
    }

    @Override
    public void setChecked(final boolean checked) {

        this.checkableChild.setChecked(checked);
    }

    @Override
    public final void toggle() {

        this.checkableChild.toggle();
    }

}
