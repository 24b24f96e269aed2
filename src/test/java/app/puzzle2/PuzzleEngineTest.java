/*
 * Tests the puzzle engine end to end with the real word resources. Counts are loaded per word type
 * and locale, a score table ties them to a difficulty to pick a word list, and the generation task
 * fills a grid whose every placement is checked cell by cell. Word count loading keeps a static
 * cache, which the count test clears before each change so every run reads fresh counts. Also
 * covers the density table per word type, division record equality, and a saved puzzle that
 * survives a write to preferences and back with its found state and time.
 */
package app.puzzle2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actions.PrefsEditAction;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle.config.Placement;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import app.puzzle.session.WordList;
import app.puzzle.session.WordListBuilder;
import app.score.ScoreTable;
import app.share.AppPrefs;
import app.wordlist.WordCountLoader;
import app.wordlist.WordListService;
import layout.LayoutBounds;
import measure.MeasuredSize;
import metrics.DivisionRecord;
import puzzle.config.TargetDensity;

/** Word lists from the raw resources, generation through PuzzleGenerationTask, and the saved puzzle. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleEngineTest {

    /**
     * A listener with no overrides: the tests call doInBackground directly and read task.result,
     * so nothing has to be delivered to it.
     */
    private static final PuzzleListener LISTENER = new PuzzleListener() {
    };

    private final Context context = RuntimeEnvironment.getApplication();

    private WordList load(Difficulty difficulty) throws InterruptedException {
        WordListBuilder counts = new WordCountLoader(context).getWordCounts(WordType.LANGUAGE, Locale.UK);
        // The score table ties the counts to one difficulty, which decides the list that is
        // loaded.
        return new WordListService(context).loadWordList(new ScoreTable(counts, difficulty), null);
    }

    /** Generates on a square free area, where SIZE_0 gives 5 x 5 and SIZE_4 gives 20 x 20. */
    private SavedPuzzle generate(GridSize size, Difficulty difficulty) throws InterruptedException {
        PuzzleGenerationTask task = new PuzzleGenerationTask(LISTENER, context);
        long start = System.nanoTime();
        // Called directly on the test thread, so the result is ready when it returns.
        task.doInBackground(new PuzzleParams(load(difficulty), size, difficulty,
                new LayoutBounds(1000, 1000, new MeasuredSize(0, 20))));
        // The limit is 15.5 seconds, written in nanoseconds.
        assertTrue("within the hard time limit", System.nanoTime() - start < 15_500_000_000L);
        assertNotNull("a puzzle for " + size + "/" + difficulty, task.result);
        return (SavedPuzzle) task.result;
    }

    /**
     * Checks a puzzle against its own rules: a square side, a lowercase letter in every cell, at
     * least one placement, word lengths within the type's limits for the difficulty, directions
     * the difficulty allows, and each letter where its direction puts it.
     */
    private static void assertValid(SavedPuzzle puzzle, int side, Difficulty difficulty) {
        PuzzleSpec spec = puzzle.spec;
        assertEquals(side, spec.width);
        assertEquals(side, spec.height);
        char[][] letters = puzzle.letters;
        // No cell may be left empty after generation.
        for (char[] column : letters) {
            for (char letter : column) {
                assertTrue("cell filled", letter >= 'a' && letter <= 'z');
            }
        }
        List<Placement> placements = puzzle.placements;
        assertFalse(placements.isEmpty());
        for (Placement p : placements) {
            int length = p.word.length();
            // The upper bound is capped by the side, so a 5 by 5 grid allows at most 5 letters
            // even when maxLengths permits more.
            assertTrue(p + " length", length >= WordType.LANGUAGE.minLengths[difficulty.ordinal()]
                    && length <= Math.min(side, WordType.LANGUAGE.maxLengths[difficulty.ordinal()]));
            assertTrue(p + " direction", difficulty.directionFlags[p.direction.ordinal()]);
            for (int i = 0; i < length; i++) {
                // Letter i sits at row + i*dx, column + i*dy; for a word at row 1, column 0 with
                // dx 1 and dy 1, the third letter (i = 2) is at [3][2].
                assertEquals(p.toString(), p.word.charAt(i),
                        letters[p.row + i * p.direction.dx][p.column + i * p.direction.dy]);
            }
        }
    }

    @Test
    public void generatesSmallestAndLargestAtEasiestAndHardest() throws Exception {
        // Covers the corners of both ranges: 5 and 20 cells a side, at the easiest and the hardest
        // level.
        assertValid(generate(GridSize.SIZE_0, Difficulty.LEVEL_0), 5, Difficulty.LEVEL_0);
        assertValid(generate(GridSize.SIZE_0, Difficulty.LEVEL_4), 5, Difficulty.LEVEL_4);
        assertValid(generate(GridSize.SIZE_4, Difficulty.LEVEL_0), 20, Difficulty.LEVEL_0);
        assertValid(generate(GridSize.SIZE_4, Difficulty.LEVEL_4), 20, Difficulty.LEVEL_4);
    }

    @Test
    public void countsThatDoNotMatchTheirListAreRefused() throws Exception {
        // Runs once with one count too many and once with one too few, and both must be refused.
        for (int delta : new int[] {1, -1}) {
            // One word more, or one fewer, at length 5 than the lists hold, in fresh cached counts.
            WordCountLoader.cachedWordCounts = null;
            WordListBuilder counts = new WordCountLoader(context).getWordCounts(WordType.LANGUAGE, Locale.UK);
            ((int[][]) counts.countsByDifficultyAndLength)[0][5] += delta;
            ((int[]) counts.countsByDifficulty)[0] += delta;
            WordListLoadTask task = new WordListLoadTask(LISTENER, context);
            // Loads at LEVEL_0, whose counts sit at index 0 and were just changed.
            task.doInBackground(Locale.UK, Difficulty.LEVEL_0);
            assertNull("refused with delta " + delta, task.result);
        }
        // Clears the changed counts so this load reads the resources unchanged and succeeds.
        WordCountLoader.cachedWordCounts = null;
        WordListLoadTask task = new WordListLoadTask(LISTENER, context);
        task.doInBackground(Locale.UK, Difficulty.LEVEL_0);
        // A list that matches its counts is loaded read-only.
        assertTrue(((WordList) task.result).readOnly);
    }

    @Test
    public void densityCacheKeepsWordTypesApartAndRecordsMatchOnlyTheirDivision() {
        PuzzleSpec letters = new PuzzleSpec(7, 7, GridSize.SIZE_1, Difficulty.LEVEL_3, WordType.LANGUAGE, 5, 20, false);
        PuzzleSpec numbers = new PuzzleSpec(7, 7, GridSize.SIZE_1, Difficulty.LEVEL_3, WordType.NUMBER, 5, 20, false);
        TargetDensity density = new TargetDensity(false);
        // Loads the letters density first, so the numbers lookup that follows shows the cache
        // keeps word types apart instead of returning the letters value.
        density.density(letters);
        // The numbers value must equal its own table entry exactly, since the delta is 0.
        assertEquals(TargetDensity.densityMap.get(WordType.NUMBER).get(numbers.areaRange)[4], density.density(numbers), 0f);

        DivisionRecord none = new DivisionRecord(null, null, null, null);
        DivisionRecord some = new DivisionRecord(androidx.emoji2.text.GenerationPlanSource.fallbackPlan(letters), null, null, null);
        // A record that holds a plan differs from one without, while two all-null records are
        // equal.
        assertFalse(some.equals(none));
        assertTrue(none.equals(new DivisionRecord(null, null, null, null)));
    }

    @Test
    public void savedPuzzleRoundTrip() throws Exception {
        SavedPuzzle puzzle = generate(GridSize.SIZE_0, Difficulty.LEVEL_2);
        List<PlacedWord> placements = puzzle.placements;
        PlacedWord first = placements.get(0);
        // Sets a highlight value so the round trip can be checked for it.
        first.highlight = 12345;
        // Marks the first placement found; this is why foundCount is 1 after restore.
        assertTrue(puzzle.markFound(first, first.word, false));
        puzzle.elapsedTime = 61_000L;
        puzzle.timed = true;

        // Edit action 12 writes the puzzle as JSON under __puzzle_in_play; passing null removes
        // it, as the end of the test shows.
        AppPrefs.applyEdits(context, new PrefsEditAction(12, puzzle));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SavedPuzzle restored = SavedPuzzle.fromJson(new JSONObject(prefs.getString("__puzzle_in_play", null)));

        assertEquals(puzzle.spec, restored.spec);
        assertArrayEquals(puzzle.letters, restored.letters);
        assertEquals(puzzle.placements, restored.placements);
        List<PlacedWord> back = restored.placements;
        // Checks found and highlight one by one, matching placements by index in the restored
        // list.
        for (int i = 0; i < placements.size(); i++) {
            assertEquals(placements.get(i).found, back.get(i).found);
            assertEquals(placements.get(i).highlight, back.get(i).highlight);
        }
        assertEquals(1, restored.foundCount);
        // The 61 seconds of elapsed time set before saving come back.
        assertEquals(61_000L, restored.getElapsedTime());
        assertTrue(restored.timed);

        AppPrefs.applyEdits(context, new PrefsEditAction(12, null));
        assertFalse(prefs.contains("__puzzle_in_play"));
    }
}
