/*
 * Ordinals run from 0 for TASK_RUNNING to 7 for BOOTSTRAP; only a state added at the end leaves
 * the existing ordinals unchanged.
 */
package ui;

/**
 * States of the game screen. The order is fixed: PuzzleLayout, PuzzleScreenController and
 * PlayPuzzleActivity switch on the ordinals.
 */
public enum UiState {
    TASK_RUNNING,
    PUZZLE_IN_PLAY,
    PUZZLE_SOLVED,
    PUZZLE_JUST_SOLVED,
    NO_PUZZLE,
    HIGH_SCORES,
    ACHIEVEMENTS,
    BOOTSTRAP
}
