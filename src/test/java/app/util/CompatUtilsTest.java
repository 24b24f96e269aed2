/*
 * Checks several CompatUtils modes and the error log. The count file parser adds each length:count
 * line to its difficulty and every harder one, and refuses malformed lines and out-of-range
 * lengths. The module version check breaks ties by mode, and the summary provider falls back to
 * Not set. Lifecycle events reach an activity's registry, and view flags change only visibility.
 * The error log test turns logging on and an After method turns it off again, so the static flag
 * does not leak into other tests.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.preference.EditTextPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.puzzle.config.Difficulty;
import app.puzzle.config.WordType;
import app.puzzle.session.WordListBuilder;
import common.VersionSource;
import logging.ErrorLog;

/** CompatUtils.readWordCounts, the parser of the wc_* count files, and the error reporter (mode 20). */
@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {

    /**
     * JUnit makes a new instance for each test, so every test parses into an empty builder.
     */
    private final WordListBuilder counts = new WordListBuilder(WordType.LANGUAGE, Locale.ENGLISH);

    private static BufferedInputStream stream(String text) {
        // The count files are read as ASCII bytes through a buffered stream.
        return new BufferedInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void countLinesAddToTheirDifficultyAndEveryHarderOne() throws IOException {
        // Uses the second difficulty so the easier one can show that nothing was added below it.
        Difficulty second = Difficulty.values()[1];
        // Each line is length:count and may end in CRLF, or be the last line with no terminator.
        // Here 4:7 and 9:3 add 10 words at difficulty 1 and at every harder one, with shortest
        // length 4 and longest 9.
        CompatUtils.readWordCounts(stream("4:7\r\n9:3"), second, counts);
        int[] perDifficulty = (int[]) counts.countsByDifficulty;
        assertEquals(0, perDifficulty[0]);
        assertEquals(10, perDifficulty[1]);
        // The hardest level also holds 10, because each line adds to every harder difficulty.
        assertEquals(10, perDifficulty[Difficulty.LEVEL_COUNT - 1]);
        assertEquals(4, ((int[]) counts.shortestLengths)[1]);
        assertEquals(9, ((int[]) counts.longestLengths)[1]);
        // Per-length counts carry up too: the 7 words of length 4 show at difficulty 2.
        assertEquals(7, ((int[][]) counts.countsByDifficultyAndLength)[2][4]);
        assertEquals(10, counts.totalCount);
    }

    @Test
    public void malformedLinesAreRefused() {
        Difficulty first = Difficulty.values()[0];
        // These lines have a missing count, a missing length, a third field or no colon, and each
        // is refused with IOException.
        assertThrows(IOException.class, () -> CompatUtils.readWordCounts(stream("5:\n"), first, counts));
        assertThrows(IOException.class, () -> CompatUtils.readWordCounts(stream(":5\n"), first, counts));
        assertThrows(IOException.class, () -> CompatUtils.readWordCounts(stream("5:3:1\n"), first, counts));
        assertThrows(IOException.class, () -> CompatUtils.readWordCounts(stream("5 3\n"), first, counts));
    }

    @Test
    public void lengthsOutsideThreeToTwentyAreRefused() {
        Difficulty first = Difficulty.values()[0];
        // Length 21 is past the top of the range, so it fails with IllegalArgumentException rather
        // than IOException.
        assertThrows(IllegalArgumentException.class, () -> CompatUtils.readWordCounts(stream("21:1\n"), first, counts));
    }

    @After
    public void errorLogOff() {
        // Runs after every test so the static flag set below never stays on.
        ErrorLog.enabled = false;
    }

    @Test
    public void errorLogReportsThroughTheAppsMode20ReporterWithTheCause() {
        ErrorLog.enabled = true;
        IOException cause = new IOException("gone");
        // Logged under the tag that tagOf gives for this object.
        ErrorLog.report(this, "Could not read.", cause);
        // Reads the first entry Robolectric captured under that tag.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(ErrorLog.tagOf(this)).get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Could not read.", item.msg);
        // The cause arrives as the same object, not wrapped.
        assertSame(cause, item.throwable);
    }

    @Test
    public void moduleVersionTieGoesLocalInMode1AndRemoteOtherwise() {
        // The local check and the remote query both answer 3, so the versions tie.
        VersionSource versions = new VersionSource() {
            public int checkPermission(android.content.Context context, String moduleId) { return 3; }
            public int queryVersion(android.content.Context context, String moduleId, boolean force) { return 3; }
        };
        // On a tie, mode 1 picks the local side (selection -1) and mode 9 picks the remote side
        // (selection 1).
        assertEquals(-1, new CompatUtils(1).extract(null, "m", versions).selection);
        assertEquals(1, new CompatUtils(9).extract(null, "m", versions).selection);
    }

    @Test
    public void editTextSummaryShowsTheTextOrNotSet() {
        EditTextPreference preference = new EditTextPreference(RuntimeEnvironment.getApplication());
        CompatUtils summaries = new CompatUtils();
        // With no text set, the summary reads Not set.
        assertEquals("Not set", summaries.provideSummary(preference).toString());
        preference.setText("Ann");
        assertEquals("Ann", summaries.provideSummary(preference).toString());
    }

    public static class OwnerActivity extends android.app.Activity implements LifecycleOwner {
        /**
         * The activity owns the registry and returns it from getLifecycle, which gives the
         * dispatch somewhere to land.
         */
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void lifecycleEventGoesToTheActivitysRegistry() {
        // Built but not moved through its lifecycle, so the state change can come only from the
        // dispatch.
        OwnerActivity activity = Robolectric.buildActivity(OwnerActivity.class).get();
        CompatUtils.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE);
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void viewFlagsReplaceOnlyTheVisibilityBits() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Disabling the view first shows that writing the visibility leaves the enabled bit alone.
        view.setEnabled(false);
        new CompatUtils().setViewFlags(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(false, view.isEnabled());
    }
}
