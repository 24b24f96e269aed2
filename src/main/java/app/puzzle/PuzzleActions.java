/*
 * Runs the given action on the registry's current object, cast to PuzzleInfoView, only while its
 * enabled flag is set.
 */
package app.puzzle;

import registry.AnalyticsRegistry;

import java.util.function.Consumer;

public enum PuzzleActions {
  ;

  public static void runIfEnabled(Consumer<PuzzleContract> updateTimerAction) {
    if (((PuzzleInfoView) AnalyticsRegistry.current()).enabled) {
      updateTimerAction.accept(
          ((PuzzleInfoView) AnalyticsRegistry.current()));
    }
  }
}
