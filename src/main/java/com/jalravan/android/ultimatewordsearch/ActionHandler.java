package com.jalravan.android.ultimatewordsearch;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ActionHandler {
    /**
     * Handles the given action for the given grid size and difficulty.
     */
    void handle(PendingAction action, GridSize newGridSize, Difficulty newDifficulty);
}
