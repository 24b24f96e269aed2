/*
 * Logs a local rating as a text message through the consumed object, which must be both a
 * PuzzleContract and a Tracker.
 */
package com.jalravan.android.ultimatewordsearch;

import app.puzzle.PuzzleContract;
import tracking.Tracker;

import java.util.function.Consumer;

public final class RatingLogger implements Consumer {

    public final int rating;

    @Override
    public final void accept(Object o) {
        PuzzleContract contract = (PuzzleContract) o;
        // A rating of 4 gives the message Local Rating: 4.
        String message = "Local Rating: " + this.rating;
        ((Tracker) contract).logMessage(message);
    }

    public RatingLogger(int rating) {
        this.rating = rating;
    }

}
