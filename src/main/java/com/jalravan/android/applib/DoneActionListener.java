/*
 * Editor-action listener that runs an action when the soft keyboard's Done is pressed. It then
 * ignores every editor action for 500 ms, so a quick second Done does not run the action twice.
 */
package com.jalravan.android.applib;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DoneActionListener
    implements TextView.OnEditorActionListener
{
    public final Runnable action;
    public volatile boolean enabled;

    public DoneActionListener(Runnable action)
    {
        this.action = action;
        enabled = true;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // While disabled, every action returns false and is left to the view's default handling.
        if (! enabled) {
            return false;
        }

        boolean handled = false;

        // Actions other than Done return false and leave the enabled state unchanged.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            enabled = false;
            action.run();
            handled = true;
            // Accept the Done action again after a short delay.
            new Handler(Looper.getMainLooper())
                .postDelayed(()->
                    {
                        enabled = true;
                    },
                    500);
        }

        return handled;
    }
}
