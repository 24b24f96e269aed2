package app.puzzle;

import registry.ActivityRegistry;

import java.util.function.Consumer;

public enum PuzzleActions {
  ;

  public static void runIfEnabled(Consumer<PuzzleContract> updateTimerAction) {
    // The current activity must be a PuzzleInfoView, or the cast throws.
    if (((PuzzleInfoView) ActivityRegistry.current()).enabled) {
      updateTimerAction.accept(
          ((PuzzleInfoView) ActivityRegistry.current()));
    }
  }
}
