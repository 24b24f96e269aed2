package androidx.emoji2.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.puzzle.config.PuzzleSpec;
import assets.AssetLoader;
import metrics.DivisionRecord;
import puzzle.config.Placement;
import puzzle.config.ProbabilityCurve;
import puzzle.config.PuzzleParams;
import sources.DivisionSource;

/**
 * The app's generation-plan source (not an emoji2 class). Tuned plans ("XPD") are read from the
 * asset {@link #ASSET}, one line per division: the spec's name, then QFLAA, QTDA, FBRFB, IPA and
 * three initial placements, separated by spaces. A division without a line uses {@link #b}.
 */
public final class s {
    public static final String ASSET = "xpd.txt";
    public static final ProbabilityCurve THROTTLE =
            new ProbabilityCurve(false, 0f, .05f, .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f);

    public final AssetLoader loader;
    public HashMap<String, String[]> records;

    public s(AssetLoader loader) {
        this.loader = loader;
    }

    /** The tuned record for the spec, or null when the asset holds none. */
    public DivisionRecord d(PuzzleSpec spec) throws IOException {
        if (records == null) {
            HashMap<String, String[]> read = new HashMap<>();
            InputStream in = loader.open(ASSET);
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] fields = line.trim().split("\\s+");
                        if (fields.length == 8) {
                            read.put(fields[0], fields);
                        }
                    }
                }
            }
            records = read;
        }
        String[] f = records.get(spec.toString());
        if (f == null) {
            return null;
        }
        PuzzleParams plan = new PuzzleParams("PRODUCTION " + f[0], spec, 12000L, 16, false,
                Float.parseFloat(f[1]), Float.parseFloat(f[2]), Integer.parseInt(f[3]), THROTTLE,
                Integer.parseInt(f[4]), Placement.valueOf(f[5]), Placement.valueOf(f[6]), Placement.valueOf(f[7]));
        return new DivisionRecord(plan, null, new DivisionSource(ASSET), f[0]);
    }

    /** The fall-back plan for any spec. */
    public static PuzzleParams b(PuzzleSpec spec) {
        return new PuzzleParams("FALLBACK", spec, 12000L, 16, false, 0f, 0f, 20, THROTTLE, 500,
                Placement.EDGE, Placement.EDGE, Placement.CENTRE);
    }
}
