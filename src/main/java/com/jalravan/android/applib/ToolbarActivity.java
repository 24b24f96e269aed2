package com.jalravan.android.applib;

import android.content.res.Resources;

import androidx.appcompat.widget.Toolbar;

import com.jalravan.android.ultimatewordsearch.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Provides Toolbar auto-support for activities.
 *
 */
public abstract class ToolbarActivity extends AppCompatActivity
{
    /**
     * Chooses the fallback when the superclass did not handle the action: true finishes the
     * activity, false goes through onBackPressed.
     */
    public boolean finishOnBack;

    @Override
    public final boolean onSupportNavigateUp()
    {
        // Returns false when the superclass handled the action, and true when this method handled
        // it itself.
        boolean defaultHandled =
                    super.onSupportNavigateUp();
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

        Toolbar tb = findViewById(R.id.toolbar);
        if (tb == null) {
            throw new Resources.NotFoundException(
                    "BUG! Expected Toolbar view not found in content.");
        }

        // Install the toolbar as the action bar. A window-decor action bar cannot be combined
        // with a toolbar, so the theme must disable it (else IllegalStateException).
        setSupportActionBar(tb);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
}
