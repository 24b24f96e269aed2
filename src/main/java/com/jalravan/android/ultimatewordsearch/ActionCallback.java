/*
 * Holds, immutably, the object that opened a dialog, a kind tag and one data item, so the dialog's
 * handler can reach them.
 */
package com.jalravan.android.ultimatewordsearch;

/**
 * Carries what a dialog's result handler needs back to it: for the player-name dialog, the
 * high-score controller (host) and the solved puzzle (data).
 */
public final class ActionCallback implements DialogMarker {

    public final Object host;
    public final int kind;
    public final Object data;

    public ActionCallback(Object host, int kind, Object data) {
        this.host = host;
        this.kind = kind;
        this.data = data;
    }
}
