package com.jalravan.android.applib;

import android.app.Activity;
import android.content.res.Resources;

import androidx.appcompat.widget.Toolbar;

import com.jalravan.android.ultimatewordsearch.R;

import e.c1_2;
import e.l0_2;
import e.p_2;
import e.y0_2;

/**
 * Provides Toolbar auto-support for activities.
 *
 */
public abstract class ToolbarActivity extends p_2
{
    /**
     * Chooses the fallback when the superclass did not handle the action: true finishes the
     * activity, false goes through onBackPressed.
     */
    public boolean finishOnBack;

    @Override
    public final boolean x()
    {
        // Returns false when the superclass handled the action, and true when this method handled
        // it itself.
        boolean defaultHandled =
                    super.x();
        if (! defaultHandled) {
            if (finishOnBack) {
                finish();
            }
            else {
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * The layout must contain a Toolbar with the ID toolbar, otherwise NotFoundException is
     * thrown.
     */
    public final void setContentViewWithToolbar(int layoutWithToolbarChildID)
    {
        // Setup normally.
        setContentView(
                layoutWithToolbarChildID);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        if (tb == null) {
            throw new Resources.NotFoundException(
                    "BUG! Expected Toolbar view not found in content.");
        }

        // Install the toolbar as the action bar.
        l0_2 delegate = (l0_2) u();
        // The toolbar is installed only when the delegate's host is an Activity; otherwise it
        // stays a plain view.
        if (delegate.z instanceof Activity) {
            delegate.E();
            e.b_2 actionBar = delegate.E;
            if (actionBar instanceof c1_2) {
                // A window-decor action bar cannot be combined with a toolbar, so the theme must
                // disable it.
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.F = null;
            if (actionBar != null) {
                actionBar.m();
            }
            delegate.E = null;
            Object host = delegate.z;
            // The title comes from the activity when the host is one, otherwise from the
            // delegate's stored title.
            y0_2 toolbarActionBar = new y0_2(tb,
                    host instanceof Activity ? ((Activity) host).getTitle() : delegate.G,
                    delegate.C);
            delegate.E = toolbarActionBar;
            delegate.C.r = toolbarActionBar.t;
            tb.setBackInvokedCallbackEnabled(true);
            delegate.c();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
}
