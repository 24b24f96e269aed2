/*
 * Three action kinds passed to ActionHandler: none, a new puzzle, or sharing the app.
 */
package com.jalravan.android.ultimatewordsearch;

public enum PendingAction {
    ACTION_NONE, ACTION_NEW_PUZZLE, ACTION_SHARE_APP
}
