/*
 * Supplies generation parameters for a puzzle spec: tunedRecord looks up a tuned DivisionRecord,
 * and the static fallbackPlan builds a PuzzleParams from fixed constants.
 */
package androidx.emoji2.text;

import java.io.IOException;

import app.puzzle.config.PuzzleSpec;
import assets.AssetLoader;
import metrics.DivisionRecord;
import puzzle.config.Placement;
import puzzle.config.ProbabilityCurve;
import puzzle.config.PuzzleParams;

/**
 * The app's generation-plan source (not an emoji2 class). No tuned plans ("XPD") ship with this
 * source, so {@link #tunedRecord} finds none and every division uses
 * {@link #fallbackPlan}.
 */
public final class GenerationPlanSource {
    /**
     * The false flag and the ten values are passed to ProbabilityCurve unchanged, and every
     * fall-back plan shares this one instance.
     */
    public static final ProbabilityCurve THROTTLE =
            new ProbabilityCurve(false, 0f, .05f, .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f);

    public final AssetLoader loader;

    public GenerationPlanSource(AssetLoader loader) {
        this.loader = loader;
    }

    /** The tuned record for the spec: none ships, so always null. */
    public DivisionRecord tunedRecord(PuzzleSpec spec) throws IOException {
        return null;
    }

    /** The fall-back plan for any spec. */
    public static PuzzleParams fallbackPlan(PuzzleSpec spec) {
        // Each call returns a new PuzzleParams, but only spec differs between them; all the other
        // arguments, including THROTTLE, are the same.
        return new PuzzleParams("FALLBACK", spec, 12000L, 16, false, 0f, 0f, 20, THROTTLE, 500,
                Placement.EDGE, Placement.EDGE, Placement.CENTRE);
    }
}
