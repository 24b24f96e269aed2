/*
 * Runs one analytics action against the contract object passed to accept, chosen by the kind given
 * at construction, with payload holding that action's input. Kind 0 logs a click text. Kind 1 sets
 * the banner position property, kind 2 logs a puzzle start, and kind 3 now and then reports
 * settings as diagnostic keys and user properties. Any other kind logs a puzzle generation result.
 * The payload and contract types must match the kind, because each branch casts them and a
 * mismatch throws ClassCastException.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.puzzle.PuzzleContract;
import app.puzzle.PuzzleInfoView;
import app.puzzle.config.PuzzleSpec;
import l6.d_2;
import diag.DiagnosticKeys;
import tasks.GenerationOutcome;
import metrics.Board;
import metrics.FillStatus;
import app.puzzle2.SavedPuzzle;
import app.share.AppPrefs;
import util.PrefUtils;

import java.util.function.Consumer;

// Analytics actions, selected by kind, run against the analytics contract.
public final class AnalyticsConsumer implements Consumer {
    /**
     * Selects the branch in accept; every value other than 0 to 3 takes the generation-result
     * branch.
     */
    public final int kind;
    /**
     * Cast according to kind: a CharSequence for 0, the activity for 1, a SavedPuzzle for 2, a
     * Context for 3, and otherwise a GenerationOutcome.
     */
    public final Object payload;

    public AnalyticsConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object contract) {
        // Stays 0 in the generation branch when the outcome has no best board.
        int bestPqs = 0;
        switch (kind) {
            case 0: {
                CharSequence text = (CharSequence) payload;
                // String.valueOf turns a null text into the string "null" instead of failing.
                String value = String.valueOf(text);
                ((PuzzleContract) contract).logString("click_action", value);
                return;
            }
            case 1: {
                Context context = (PlayPuzzleActivity) payload;
                PuzzleContract tracker = (PuzzleInfoView) contract;
                // Reports "top" only when the ads_on_top preference is true; a missing or false
                // value gives "bottom".
                String position = PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("ads_on_top", false) ? "top" : "bottom";
                tracker.setUserProperty("ad_banner_position", position);
                return;
            }
            case 2: {
                SavedPuzzle puzzle = (SavedPuzzle) payload;
                PuzzleContract tracker = (PuzzleInfoView) contract;
                Bundle bundle = new Bundle();
                // The division fields are filled through PuzzleInfoView, and word count and grid
                // area are added as long values.
                PuzzleInfoView.putDivisionState(puzzle, bundle);
                bundle.putLong("word_count", puzzle.getWordCount());
                bundle.putLong("grid_area", puzzle.spec.area);
                tracker.logEvent(bundle, "puzzle_started");
                return;
            }
            case 3: {
                Context context = (Context) payload;
                // Report settings for about one call in ten.
                if (PuzzlePrefs.RANDOM.nextInt(10) == 0) {
                    // Set to true only when diagnostics are enabled and at least 50 puzzles were
                    // played; the user properties below are reported only in that case.
                    boolean reportProperties;
                    if (DiagnosticKeys.getInstance().enabled) {
                        int puzzlesPlayed = AppPrefs.getPuzzlesPlayed(context);
                        String playedBand;
                        // Math.log(0) is negative infinity, so zero puzzles get a band of their
                        // own.
                        if (puzzlesPlayed == 0) {
                            playedBand = "0";
                        } else {
                            // Rounds log base 2 of the count, so 5 puzzles give 2.32, which rounds
                            // to 2, and 1000 give 9.97, which rounds to 10.
                            long round = Math.round(Math.log(puzzlesPlayed) / Math.log(2.0));
                            // Exponents below 10 get an extra 0, so 1 puzzle yields "2^00", 5
                            // yield "2^02" and 1000 yield "2^10", keeping two digits.
                            playedBand = new StringBuilder().append(round < 10L ? "2^0" : "2^")
                                    .append(round).toString();
                        }
                        DiagnosticKeys.getInstance().setKey("__num_puzzles_played", playedBand);
                        // Preference values are copied to diagnostic keys only from the fiftieth
                        // puzzle on.
                        if (puzzlesPlayed >= 50) {
                            DiagnosticKeys.getInstance()
                                    .setKey("force_gestures_insets",
                                    String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("force_gestures_insets", false)));
                            DiagnosticKeys.getInstance()
                                    .setKey("ads_on_top",
                                    String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ads_on_top", false)));
                            DiagnosticKeys.getInstance()
                                    .setKey("keep_screen_on",
                                    String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keep_screen_on", true)));
                            DiagnosticKeys.getInstance()
                                    .setKey("__disable_review_nag",
                                    String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("__disable_review_nag", false)));
                            reportProperties = true;
                        } else {
                            reportProperties = false;
                        }
                    } else {
                        reportProperties = false;
                    }
                    if (reportProperties) {
                        // The locale goes through String.valueOf, so a null locale is reported as
                        // "null".
                        String locale = String.valueOf(PuzzlePrefs.getWordListLocale(context));
                        PuzzleContract tracker = (PuzzleContract) contract;
                        tracker.setUserProperty("word_list_locale", locale);
                        tracker.setUserProperty("reverse_word_find_enabled",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("reverse_word_find_enabled", false)));
                        tracker.setUserProperty("tap_to_find_enabled",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("tap_to_find_enabled", false)));
                        tracker.setUserProperty("sort_scores_by_wpm",
                                String.valueOf(PuzzlePrefs.isSortScoresByWpm(context)));
                        // Calling name() requires PuzzlePrefs to return a non-null sort order.
                        tracker.setUserProperty("__achievements_sort_order",
                                PuzzlePrefs.getAchievementSortOrder(context).name());
                        tracker.setUserProperty("use_colordict_if_present",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("use_colordict_if_present", true)));
                        tracker.setUserProperty("lower_case_grid",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("lower_case_grid", false)));
                        tracker.setUserProperty("lower_case_selected_word",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("lower_case_selected_word", false)));
                        tracker.setUserProperty("lower_case_word_list",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("lower_case_word_list", false)));
                        tracker.setUserProperty("word_list_on_top",
                                String.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("word_list_on_top", false)));
                        // Night mode and colour schemes are sent as names, and both colour schemes
                        // fall back to "default" when unset.
                        tracker.setUserProperty("theme_night_mode",
                                PrefUtils.nightModeName(PuzzlePrefs.getPuzzleTheme(context)));
                        tracker.setUserProperty("theme_colour_scheme_light",
                                PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("theme_colour_scheme_light", "default"));
                        tracker.setUserProperty("theme_colour_scheme_dark",
                                PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("theme_colour_scheme_dark", "default"));
                    }
                }
                return;
            }
            default: {
                GenerationOutcome outcome = (GenerationOutcome) payload;
                PuzzleContract tracker = (PuzzleInfoView) contract;
                Throwable error = outcome.error;
                // A generation error is passed on first, and the event is still logged afterwards.
                if (error != null) {
                    d_2.a().b(error);
                }
                FillStatus status = (FillStatus) outcome.status;
                // Cancelled generations send no event; every other status logs puzzle_generated.
                if (status != FillStatus.CANCELLED) {
                    PuzzleSpec spec = (PuzzleSpec) outcome.spec;
                    Bundle bundle = new Bundle();
                    bundle.putString("division_size", spec.size.name());
                    bundle.putString("division_grid_area", PuzzleInfoView.formatArea(spec.area));
                    bundle.putString("division_difficulty", spec.difficulty.name());
                    // The status name gets the " (Lenient TD)" suffix when spec.ltd is set, giving
                    // for example "SUCCESS (Lenient TD)".
                    bundle.putString("puzzle_gen_status",
                            new StringBuilder().append(status.name())
                            .append(spec.ltd ? " (Lenient TD)" : "").toString());
                    // Nanoseconds become rounded microseconds, so 2,345,600 ns is logged as 2346.
                    bundle.putLong("puzzle_gen_elapsed_time_us", Math.round(outcome.elapsedNanos / 1000.0));
                    // Batch fields are added only for SUCCESS and ALL_BAD. The batch size is
                    // logged even when it is 0, but the score fields only when the batch is not
                    // empty.
                    if (status == FillStatus.SUCCESS || status == FillStatus.ALL_BAD) {
                        int batchSize = outcome.batchSize;
                        bundle.putLong("puzzle_gen_batch_size", batchSize);
                        if (batchSize > 0) {
                            Board best = outcome.best;
                            if (best != null) {
                                bestPqs = best.metrics.score;
                            }
                            // Both the band string and the raw value are logged for the best and
                            // mean scores, with a missing best board reported as 0.
                            bundle.putString("puzzle_gen_best_pqs_band", PuzzleInfoView.formatPqsRange(bestPqs));
                            int meanPqs = outcome.meanPqs;
                            bundle.putString("puzzle_gen_mean_pqs_band", PuzzleInfoView.formatPqsRange(meanPqs));
                            bundle.putLong("puzzle_gen_best_pqs", bestPqs);
                            bundle.putLong("puzzle_gen_mean_pqs", meanPqs);
                            // Mean time is converted to microseconds in the same way as the total
                            // elapsed time.
                            bundle.putLong("puzzle_gen_mean_time_us", Math.round(outcome.meanTimeNanos / 1000.0));
                        }
                    }
                    tracker.logEvent(bundle, "puzzle_generated");
                }
                return;
            }
        }
    }
}
