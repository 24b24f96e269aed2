/*
 * Fills a high score table for the current grid size and difficulty, marks the player's latest
 * score, and shows a badge counting achievements whose level changed. refresh updates the badge
 * first. At most once every five seconds, unless immediate, it then loads the stored scores and
 * hands them to populateRows. populateRows sorts the board, reuses or inflates table rows, binds
 * each score through bindRow, sets the titles and the footer, and registers a layout listener to
 * finish once the table is laid out. The view fields must be set beforehand, because each one goes
 * through checkInitialized before use.
 */
package com.jalravan.android.ultimatewordsearch;

import android.graphics.Paint;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import achievement.Achievement;
import achievement.AchievementList;
import achievement.AchievementManager;
import achievement.Score;
import achievement.ScoreBoard;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle2.SavedPuzzle;
import stats.StatsFormatter;
import text.ActivityHelper;
import timing.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HighScoreView extends ActivityHelper<PlayPuzzleActivity> {
    // -1 when unset.
    public long referenceTime = -1L;

    /**
     * The player's newest score; it is marked only while lastSize and lastDifficulty match the
     * board being shown.
     */
    public Score playerScore;
    public ScrollView scrollView;
    public TextView summaryView;
    public TextView subtitleView;
    public TableLayout tableLayout;
    public View footerView;
    public View achievementsView;
    public TextView achievementsCountView;
    public Animation fadeAnimation;
    /**
     * currentSize and currentDifficulty choose the board to load, and the last* pair must equal
     * them for playerScore to apply.
     */
    public GridSize lastSize, currentSize;
    public Difficulty lastDifficulty, currentDifficulty;
    /**
     * Uptime in milliseconds of the last populateRows call, which refresh uses for throttling.
     */
    public long lastUpdateTime;

    public HighScoreView(PlayPuzzleActivity host) {
        super(host);
    }

    /**
     * An existing score is reused as it is except for the player, which is always overwritten; a
     * null name becomes the localized no-player string.
     */
    public final Score createScore(Score existingScore, SavedPuzzle puzzle, String playerName) {
        Score score = existingScore;
        // If no score is supplied, create one from the puzzle data; either way set the player
        // name.
        if (score == null) {
            score = new Score(puzzle.getWordsPerMinute(), puzzle.getElapsedTime(),
                    System.currentTimeMillis(), playerName);
        }
        if (playerName == null) {
            score.player = host.getString(R.string.score_no_player);
        } else {
            score.player = playerName;
        }
        return score;
    }

    public final void refresh(boolean immediate) {
        updateAchievements();
        // Throttle view refresh to once every five seconds.
        final long elapsed = SystemClock.uptimeMillis();
        // Skips reloading when the last fill was at most 5000 ms ago: with the last fill at
        // 10,000, a call at 14,000 returns early and a call at 15,001 reloads. The badge above is
        // updated either way.
        if (!immediate && elapsed - lastUpdateTime <= 5000 && elapsed >= lastUpdateTime) {
            return;
        }
        Difficulty difficulty = currentDifficulty;
        checkInitialized(difficulty);
        GridSize size = currentSize;
        checkInitialized(size);
        ScoreBoard board = PuzzlePrefs.loadHighScores(host, difficulty, size);
        populateRows(board);
    }

    public final void populateRows(ScoreBoard board) {
        lastUpdateTime = SystemClock.uptimeMillis();
        // Each board is sorted once; the sorted flag stops later calls from sorting it again.
        if (!board.sorted) {
            Collections.sort(board.scores);
            board.sorted = true;
        }
        List<Score> scores = Collections.unmodifiableList(board.scores);
        final int rowCount = scores.size();

        // Identify current score and longest elapsed time.
        boolean hasPlayerScore;
        int playerRank = -1; // 1-based.
        long maxElapsedTime = 0;
        // The player's score counts only for the board it was made on, and its elapsed time joins
        // the maximum even when it is not in the list.
        hasPlayerScore = currentSize == lastSize
                && currentDifficulty == lastDifficulty
                && playerScore != null;
        if (hasPlayerScore) {
            maxElapsedTime = playerScore.elapsedTime;
        }
        for (int i = 0; i < rowCount; ++i) {
            final Score score = scores.get(i);
            if (score.elapsedTime > maxElapsedTime) {
                maxElapsedTime = score.elapsedTime;
            }
            // The player's entry is found by an equal timestamp, not by object identity.
            if (hasPlayerScore && score.timeStamp == playerScore.timeStamp) {
                playerRank = i + 1; // Save 1-based rank.
            }
        }
        // True when the player has a score for this board that is missing from the stored list, so
        // it goes in the unranked row.
        final boolean hasRankedIn = hasPlayerScore && playerRank == -1;

        // Take out the ranked and unranked rows for reuse and hide all other rows.
        final TableLayout layout = tableLayout;
        checkInitialized(layout);
        final int childCount = layout.getChildCount();
        View rankedRow = null;
        View unrankedRow = null;
        // Walks backwards down to index 1, so removals do not shift rows not yet visited and the
        // header at index 0 is left alone.
        for (int i = childCount - 1; i > 0; --i) {
            View child = layout.getChildAt(i);
            if ("hs_row_ranked".equals(child.getTag())) {
                layout.removeViewAt(i);
                rankedRow = child;
            } else if ("hs_row_unranked".equals(child.getTag())) {
                layout.removeViewAt(i);
                unrankedRow = child;
            }
            child.setVisibility(View.GONE);
        }

        // Create the bulk of rows. Note: the first child is reserved for the header row.
        final int newRowCount = rowCount - (layout.getChildCount() - 1);
        if (newRowCount > 0) {
            for (int i = 0; i < newRowCount; ++i) {
                View v = host.getLayoutInflater().inflate(
                        R.layout.high_score_row, layout, /*attachToRoot*/false);
                v.setVisibility(View.GONE);
                layout.addView(v);
            }
        }

        // Reuse the removed ranked and unranked rows, or inflate new ones.
        if (rankedRow == null) {
            rankedRow = host.getLayoutInflater().inflate(
                    R.layout.high_score_row_ranked, layout, /*attachToRoot*/false);
            rankedRow.setVisibility(View.GONE);
        }
        // Inserting at index playerRank puts the ranked row where score playerRank - 1 will be
        // bound, so it shows the player's entry. Otherwise it is appended and the visibility pass
        // keeps it hidden.
        if (playerRank != -1) {
            layout.addView(rankedRow, playerRank);
        } else {
            layout.addView(rankedRow);
        }

        if (unrankedRow == null) {
            unrankedRow = host.getLayoutInflater().inflate(
                    R.layout.high_score_row_unranked, layout, /*attachToRoot*/false);
            unrankedRow.setVisibility(View.GONE);
        }
        // The unranked row always ends up last, and that is the index used when the player's score
        // is outside the list.
        layout.addView(unrankedRow);

        // Style column header based on current sort.
        TableRow row = (TableRow) layout.getChildAt(0);
        final boolean sortByWpm = PuzzlePrefs.isSortScoresByWpm(host);
        // Column 3 is WPM and column 4 is time; the active sort column is underlined and the other
        // loses its underline.
        final TextView sortColumn = (TextView) row.getChildAt(sortByWpm ? 3 : 4); // WPM / Time.
        final TextView otherColumn = (TextView) row.getChildAt(sortByWpm ? 4 : 3); // WPM / Time.
        sortColumn.setPaintFlags(sortColumn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        otherColumn.setPaintFlags(otherColumn.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        // Populate children views with Score data.
        for (int i = 0; i < rowCount; ++i) {
            // Child i + 1 gets score i, because child 0 is the header.
            bindRow((TableRow) layout.getChildAt(i + 1), scores.get(i),
                    i, maxElapsedTime);
        }
        if (hasRankedIn) { // Outside the list.
            // playerRank now points at the unranked row, so the footer, the visibility pass and
            // the layout listener treat it as the player's row.
            playerRank = layout.getChildCount() - 1; // The 'unranked' view.
            bindRow((TableRow) layout.getChildAt(playerRank),
                    playerScore,
                    /*rank*/-1, maxElapsedTime);
        }

        // Update heading title and subtitle.
        final String titleString = StatsFormatter.formatSize(host, currentSize);
        final String subtitleString = StatsFormatter.formatDifficulty(currentDifficulty, host);

        TextView summaryView = this.summaryView;
        checkInitialized(summaryView);
        summaryView.setText(titleString);
        TextView subtitleView = this.subtitleView;
        checkInitialized(subtitleView);
        subtitleView.setText(subtitleString);
        View footerView = this.footerView;
        checkInitialized(footerView);
        // The footer shows whenever the player has a row, ranked or unranked.
        if (playerRank != -1) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.clearAnimation();
            footerView.setVisibility(View.INVISIBLE);
        }

        // Show only the score rows and the player's row.
        for (int i = 1, c = layout.getChildCount(); i < c; ++i) {
            final View child = layout.getChildAt(i);
            // Rows past the score count are hidden unless they hold the player: with 5 scores and
            // the player unranked, rows 1 to 5 and the last row stay visible.
            if (i > rowCount && i != playerRank) {
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
        ScrollView scrollView = this.scrollView;
        checkInitialized(scrollView);
        // Scrolls to the top now, and the listener receives the player's row index for work after
        // layout.
        scrollView.scrollTo(0, 0);
        // Finish on the next layout pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new HighScoreLayoutListener(this, layout, playerRank, scrollView));
    }

    public final void updateAchievements() {
        View view = achievementsView;
        checkInitialized(view);
        TextView textView = achievementsCountView;
        checkInitialized(textView);
        AchievementList achievements = AchievementManager.INSTANCE.loadAchievements(host);
        // Count the achievements whose level changed, once per list.
        if (achievements.cacheState == -1) {
            ArrayList items = achievements.achievements;
            int size = items.size();
            achievements.cacheState = 0;
            for (int i = 0; i < size; i++) {
                achievements.cacheState += ((Achievement) items.get(i)).levelChanged ? 1 : 0;
            }
        }
        final int levelChangesCount = achievements.cacheState;
        // With no changed levels the badge is made invisible rather than gone, and any animation
        // on it is cleared.
        if (levelChangesCount > 0) {
            view.setVisibility(View.VISIBLE);
            textView.setText(host.getString(
                    R.string.ach_label_recent_achievements_count, levelChangesCount));
            textView.setVisibility(View.VISIBLE);
        } else {
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindRow(TableRow row, Score entry, int rank, long maxElapsedTime) {
        // Rank.
        TextView textView = (TextView) row.getChildAt(0);
        if (rank != -1) { // -1: it is the user's own score, outside of the list
            // rank is 0-based, so index 0 shows as 1.
            textView.setText(String.valueOf(rank + 1));
        } else {
            textView.setText(host.getString(R.string.score_no_rank));
        }
        // Name.
        textView = (TextView) row.getChildAt(1);
        textView.setText(entry.player);
        // TimeStamp.
        CharSequence timeString = DateUtils.getRelativeTimeSpanString(
                entry.timeStamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);

        textView = (TextView) row.getChildAt(2);
        textView.setText(timeString.toString());

        // WPM.
        textView = (TextView) row.getChildAt(3);
        textView.setText(Achievement.formatScore(null, entry.points, false));
        // Time.
        textView = (TextView) row.getChildAt(4);
        // With referenceTime unset at -1 the limit is -51, so this is false for any non-negative
        // time. For example, referenceTime 60,000 and a longest time of 59,900 give true.
        final boolean belowReference = maxElapsedTime < referenceTime - 50;
        // The third argument compares the longest time with 59,950 ms when belowReference holds,
        // and with 59,500 ms otherwise.
        textView.setText(TimeFormat.format(
                entry.elapsedTime, true,
                maxElapsedTime < 60_000 - (belowReference ? 50 : 500),
                belowReference));
    }

}
