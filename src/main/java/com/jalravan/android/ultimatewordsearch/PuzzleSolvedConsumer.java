/*
 * Logs a puzzle_solved event for one finished puzzle to the contract passed to accept, with
 * division state, word count, grid area, elapsed milliseconds and whether the result was ranked.
 */
package com.jalravan.android.ultimatewordsearch;

import android.os.Bundle;

import app.puzzle.PuzzleInfoView;
import app.puzzle2.SavedPuzzle;
import tracking.Tracker;

import java.util.function.Consumer;

public final class PuzzleSolvedConsumer implements Consumer {
    public final SavedPuzzle puzzle;
    public final boolean ranked;

    public PuzzleSolvedConsumer(SavedPuzzle puzzle, boolean ranked) {
        this.puzzle = puzzle;
        this.ranked = ranked;
    }

    @Override
    public final void accept(Object contract) {
        // The contract must be a PuzzleInfoView; any other type throws ClassCastException.
        Tracker tracker = (PuzzleInfoView) contract;
        Bundle bundle = new Bundle();
        SavedPuzzle puzzle = this.puzzle;
        PuzzleInfoView.putDivisionState(puzzle, bundle);
        bundle.putLong("word_count", puzzle.getWordCount());
        bundle.putLong("grid_area", puzzle.spec.area);
        bundle.putLong("elapsed_time_ms", puzzle.getElapsedTime());
        bundle.putString("ranking", ranked ? "ranked" : "unranked");
        tracker.logEvent(bundle, "puzzle_solved");
    }
}
