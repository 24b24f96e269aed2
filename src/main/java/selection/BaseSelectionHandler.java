/*
 * Turns a tracked touch gesture into a word selection on the puzzle grid and checks it against the
 * puzzle's words. Subclasses feed the shared touchTracker and call processSelection. It maps the
 * start and end points to cells, picks one of eight compass directions and reads the letters along
 * that line into the caller's buffer. On a change or a commit it tries to mark a word as found,
 * driving sounds, panel animations and the solved sequence on the hosting PlayPuzzleActivity. The
 * base onSelectionEvent handles only a release on a stopped or solved puzzle and returns 3
 * otherwise, which subclasses read as not handled.
 */
package selection;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalravan.android.applib.widget.NoScaleTextView;
import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.SelectedWordController;
import com.jalravan.android.ultimatewordsearch.ProgressPanelAnimationListener;
import com.jalravan.android.ultimatewordsearch.ProgressPanelTextAnimationListener;
import com.jalravan.android.ultimatewordsearch.PuzzleSolvedAnimationListener;
import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.SoundEffects;
import com.google.android.gms.internal.measurement.b6_2;

import app.puzzle.config.Direction;
import app.puzzle.config.Placement;
import app.puzzle.config.PuzzleSpec;
import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;
import text.ActivityHelper;
import touch.TouchTracker;
import util.Randoms;

import java.util.Locale;

public abstract class BaseSelectionHandler extends ActivityHelper {

    /**
     * Static, so every handler shares one instance; processSelection overwrites it with the
     * buffer's previous word, column, row and direction, then compares it with the rebuilt buffer
     * to detect a change.
     */
    public static final PlacedWord lastSelection = new PlacedWord();

    /**
     * When true, a selection that reads a word backwards also counts as found, but only after the
     * forward reading failed.
     */
    public final boolean allowReverse;

    /**
     * Its consumed flag is set by clearSelection and by subclasses, and subclasses read it to
     * decide whether later events still extend the current selection.
     */
    public final TouchTracker touchTracker = new TouchTracker();


    public BaseSelectionHandler(boolean allowReverse) {
        this.allowReverse = allowReverse;
    }


    @Override
    public int onSelectionEvent(
            SavedPuzzle puzzle, PlacedWord buffer,
            int column, int row, boolean withinBounds, float uiCellSize,
            int action) {
        // Only a release with a host activity is handled here; every other case returns 3 so the
        // subclass processes it.
        if ((host != null) && (action == MotionEvent.ACTION_UP)) {
            if (puzzle.isStopped() || puzzle.isSolved()) {
                final PlayPuzzleActivity actor = (PlayPuzzleActivity) host;
                // A solved puzzle starts a new one unless the activity is ignoring actions, which
                // processSelection switches on while the solved animation plays; otherwise,
                // including a stopped but unsolved puzzle, the timer is restarted.
                if (puzzle.isSolved() && !actor.isIgnoringActions()) {
                    actor.pausePuzzle();
                    actor.startNewPuzzle();
                } else {
                    actor.startTimer();
                }
                return 1;
            }
        }
        return 3;
    }

    @Override
    public void clearSelection(PlacedWord buffer) {
        super.clearSelection(buffer);
        // Marking the tracker consumed stops the drag handler from rebuilding the cleared
        // selection on later move and release events.
        touchTracker.consumed = true;
    }

    /* Returns 1 when a word was found, 2 when the selection changed and 3 when nothing changed */
    public final int processSelection(
            SavedPuzzle puzzle, PlacedWord buffer,
            TouchTracker tracker, float uiCellSize, boolean commit, boolean allowFuzzy) {
        int dx, dy, sx, sy, ex, ey, column, row, endColumn, endRow, len;
        boolean firePlacedWordEvent = false, matched = false;
        Direction direction = Direction.N;

        // Without tracked points no selection is rebuilt and firePlacedWordEvent stays false, so
        // only a commit can still try the current buffer word.
        if (tracker.hasPoints) {
            tracker.update();
            sx = tracker.startX;
            tracker.update();
            sy = tracker.startY;
            tracker.update();
            ex = tracker.endX;
            tracker.update();
            ey = tracker.endY;
            // Pixels become cell indices by flooring: with a cell size of 48, x = 130 gives 2.7
            // and column 2, and a point left of the grid gives a negative index.
            column = (int) Math.floor(sx / uiCellSize);
            row = (int) Math.floor(sy / uiCellSize);
            endColumn = (int) Math.floor(ex / uiCellSize);
            endRow = (int) Math.floor(ey / uiCellSize);
            // With the difficulty's complete flag set, only the four straight directions are
            // chosen; otherwise a diagonal wins once the minor axis reaches half the major axis.
            final boolean snapDirections = puzzle.spec.difficulty.complete;
            final float rdx = ex - sx;
            final float rdy = ey - sy;
            if (rdx == 0 && rdy == 0) {
                /* Tap, or no movement; keep the default direction */
            } else {
                /* Calculate compass heading by constructing triangles */
                if (rdx >= 0.0f) {
                    // For a drag right and down, rdx = 100 with rdy = 40 gives E because 40 is
                    // under 50, and rdy = 60 gives SE; with snapping both give E.
                    if (rdy >= 0.0f) {
                        /* East or South-East */
                        if (rdx > rdy) if (snapDirections) direction = Direction.E;
                        else if (rdy < (rdx / 2.0f)) direction = Direction.E;
                        else direction = Direction.SE;
                        else if (snapDirections) direction = Direction.S;
                        else if (rdx > (rdy / 2.0f)) direction = Direction.SE;
                        else direction = Direction.S;
                    } else {
                        /* East or North-East */
                        final float rdy_ = -rdy;
                        // Ties snap differently per quadrant: an exact up-right diagonal snaps to
                        // E here, while an exact down-right diagonal in the block above falls to
                        // S.
                        if (rdx >= rdy_) if (snapDirections) direction = Direction.E;
                        else if (rdy_ > (rdx / 2.0f)) direction = Direction.NE;
                        else direction = Direction.E;
                        else if (snapDirections) direction = Direction.N;
                        else if (rdx < (rdy_ / 2.0f)) direction = Direction.N;
                        else direction = Direction.NE;
                    }
                } else {
                    final float rdx_ = -rdx;
                    if (rdy >= 0.0f) {
                        /* West or South-West */
                        if (rdx_ >= rdy) if (snapDirections) direction = Direction.W;
                        else if (rdy > (rdx_ / 2.0f)) direction = Direction.SW;
                        else direction = Direction.W;
                        else if (snapDirections) direction = Direction.S;
                        else if (rdx_ < (rdy / 2.0f)) direction = Direction.S;
                        else direction = Direction.SW;
                    } else {
                        /* West or North-West */
                        final float rdy_ = -rdy;
                        // The strict comparison makes an exact up-left diagonal snap to N, whereas
                        // the down-left tie above, using >=, snaps to W.
                        if (rdx_ > rdy_) if (snapDirections) direction = Direction.W;
                        else if (rdy_ < (rdx_ / 2.0f)) direction = Direction.W;
                        else direction = Direction.NW;
                        else if (snapDirections) direction = Direction.N;
                        else if (rdx_ > (rdy_ / 2.0f)) direction = Direction.NW;
                        else direction = Direction.N;
                    }
                }
            }

            // Length is the larger of the column and row spans plus one, so a drag from column 2
            // row 3 to column 5 row 4 covers 4 cells; drift off the chosen direction is ignored.
            len = Math.max(Math.abs(column - endColumn), Math.abs(row - endRow)) + 1;

            /* Remember the previous selection to detect a change */
            Placement prevPlacement = lastSelection;
            // The copy must be taken before the buffer is overwritten below.
            prevPlacement.word = buffer.word;
            prevPlacement.column = buffer.column;
            prevPlacement.row = buffer.row;
            prevPlacement.direction = buffer.direction;

            if (len < 0) {
                throw new IllegalArgumentException(b6_2.b("ERROR: Selection length is negative: ", len));
            }

            char[][] letters = puzzle.letters;
            final PuzzleSpec spec = puzzle.spec;
            int width = spec.width;

            // The puzzle's builder is reused, so it is emptied before each walk.
            final StringBuilder word = puzzle.builder;

            word.setLength(0);

            dx = column;
            dy = row;
            // sx and sy now record the first cell on the grid, with -1 meaning none has been
            // reached yet.
            sx = -1;
            sy = -1;

            // Cells off the grid are skipped, not ended on, so a drag starting beside the board
            // keeps just the letters on it; with len 4 and only the last three cells inside, a
            // three-letter word results. The grid is indexed column first.
            for (int index = 0; index < len; ++index) {
                if (dx >= 0 && dx < width && dy >= 0 && dy < spec.height) {
                    if (sx == -1) {
                        sx = dx;
                        sy = dy;
                    }
                    word.append(letters[dx][dy]);
                }
                dx += direction.dx;
                dy += direction.dy;
            }

            // If no cell on the line is on the grid, the word is cleared but the buffer keeps its
            // old position and direction.
            if (sx == -1) {
                buffer.word = null;
            } else {
                buffer.row = sx;
                buffer.column = sy;
                buffer.direction = direction;
                buffer.word = word.toString();
            }
            firePlacedWordEvent = !prevPlacement.equals(buffer);
        }

        String selection = buffer.word;
        // Matching is attempted on a changed selection or on any commit, even an unchanged one.
        boolean fire = firePlacedWordEvent || commit;

        if (fire) {
            // The activity's selected-word text follows changes only; a commit without change
            // leaves it as is.
            if (firePlacedWordEvent && (host != null)) {
                ((PlayPuzzleActivity) host).setSelectedWordText(selection);
            }
            if (selection != null) {
                // In fuzzy mode nothing is matched until the commit; without it, every change is
                // checked at once.
                if (!allowFuzzy || commit) {
                    /* Fuzzy mode tries only the whole selection; otherwise prefixes down to three letters */
                    for (len = selection.length(); allowFuzzy ? (len == selection.length()) : (len >= 3); --len) {
                        final String found = selection.substring(0, len);
                        // markFound receives the buffer with the candidate, so the buffer briefly
                        // holds the prefix; in non-fuzzy mode a selection CATS tries CATS, then
                        // CAT, and a selection under three letters is never checked.
                        buffer.word = found;
                        // Normal match
                        final boolean isMatched = puzzle.markFound(buffer, buffer.word, false);
                        // Retrograde word
                        final boolean isRetroMatched = allowReverse && !isMatched && puzzle.markFound(
                                buffer, new StringBuilder(buffer.word).reverse().toString(), true);
                        // Restore
                        buffer.word = selection;
                        // Prefixes run longest first and the loop breaks on the first hit, so the
                        // longest found prefix wins.
                        if (isMatched || isRetroMatched) {
                            matched = true;
                            if (host != null) {
                                final PlayPuzzleActivity actor = (PlayPuzzleActivity) host;

                                final SoundEffects sounds = SoundEffects.INSTANCE;
                                // Sounds must be loaded before a match is shown; otherwise the
                                // event fails with an IllegalStateException.
                                if (!sounds.loaded) {
                                    throw new IllegalStateException("Sounds not initialised.");
                                }
                                // isSolved is read after markFound, so the word just found can be
                                // the one that completes the puzzle.
                                if (puzzle.isSolved()) {
                                    // Level completed
                                    sounds.playSound(SoundEffects.SOUND_PUZZLE_SOLVED);
                                } else {
                                    // Word completed
                                    sounds.playSound(SoundEffects.SOUND_WORD_FOUND);
                                }

                                final SelectedWordController panel = actor.selectedWordController;
                                int delay;
                                synchronized (panel) {
                                    String text = found;
                                    if (text == null) {
                                        text = "";
                                    } else if (panel.characterSubset == 1) {
                                        text = text.toUpperCase(Locale.ENGLISH);
                                    }
                                    final NoScaleTextView wordView = panel.selectedWordView;
                                    wordView.setText(text);
                                    final Animation showAnimation = panel.wordFoundAnimation;
                                    showAnimation.setAnimationListener(new ProgressPanelAnimationListener(panel, 0));
                                    // The optional status bar flasher is shown, given the fade-out
                                    // animation, and set invisible again.
                                    final View flashView = panel.statusBarFlasher;
                                    if (flashView != null) {
                                        flashView.setVisibility(View.VISIBLE);
                                        panel.statusBarFlasher.startAnimation(panel.fadeOutAnimation);
                                        panel.statusBarFlasher.setVisibility(View.INVISIBLE);
                                    }
                                    if (isRetroMatched) {
                                        // A reversed match chains two animations, handing the text
                                        // to the first one's listener, instead of the single
                                        // word-found animation.
                                        final Animation flipOut = panel.reverseAnimation1;
                                        flipOut.setAnimationListener(new ProgressPanelTextAnimationListener(panel, text));
                                        final Animation flipIn = panel.reverseAnimation2;
                                        flipIn.setAnimationListener(new ProgressPanelAnimationListener(panel, 1));
                                        panel.selectedWordView.startAnimation(panel.reverseAnimation1);
                                    } else {
                                        panel.selectedWordView.startAnimation(panel.wordFoundAnimation);
                                    }
                                    // Reversed words take longer to show
                                    delay = (isRetroMatched ? 900 : 0) + 1800 - 200;
                                }
                                actor.wordListController.updateCount(delay);

                                // On the final word the board is locked: actions are ignored, the
                                // puzzle view disabled and the puzzle paused before the solved
                                // animations start.
                                if (puzzle.isSolved()) {
                                    actor.refreshPuzzleState();
                                    Handler handler = actor.handler;
                                    if (handler != null) {
                                        handler.sendMessageDelayed(Message.obtain(handler, 52), 50L);
                                    }
                                    // While actions are ignored, a tap on the solved puzzle only
                                    // restarts the timer in onSelectionEvent instead of starting a
                                    // new puzzle.
                                    actor.startIgnoringActions();
                                    View view = actor.findViewById(R.id.puzzle_view);
                                    view.setEnabled(false);
                                    actor.pausePuzzle();
                                    final SelectedWordController solvedPanel = actor.selectedWordController;
                                    solvedPanel.suspended = true;
                                    solvedPanel.updateSelectedWordInfo(false);
                                    // Both solved animations are loaded once and cached on the
                                    // activity for later puzzles.
                                    if (actor.animationOut == null) {
                                        actor.animationOut = AnimationUtils.loadAnimation(actor, R.anim.stamp_as_solved);
                                    }
                                    actor.animationOut.setAnimationListener(new PuzzleSolvedAnimationListener(actor, puzzle, view));
                                    actor.findViewById(R.id.winner_message).startAnimation(actor.animationOut);
                                    if (actor.animationIn == null) {
                                        actor.animationIn = AnimationUtils.loadAnimation(actor, R.anim.puzzle_solved);
                                    }
                                    view.startAnimation(actor.animationIn);
                                }
                            }
                            // A found word always ends the selection
                            commit = true;
                            // Each found word gets a fresh random highlight value in the buffer.
                            buffer.highlight = Randoms.random.nextInt();
                            break;
                        }
                    }

                    // A miss is signalled only on a commit: the sound plays only when the
                    // selection reaches the puzzle's minimum length, the not-found animation for
                    // any committed miss.
                    if (!matched && commit && host != null) {
                        final PlayPuzzleActivity actor = (PlayPuzzleActivity) host;
                        if (selection.length() >= puzzle.spec.minLength) {
                            final SoundEffects sounds = SoundEffects.INSTANCE;
                            if (!sounds.loaded) {
                                throw new IllegalStateException("Sounds not initialised.");
                            }
                            // Failed selection
                            sounds.playSound(SoundEffects.SOUND_WORD_NOT_FOUND);
                        }
                        final SelectedWordController panel = actor.selectedWordController;
                        final Animation errorAnimation = panel.wordNotFoundAnimation;
                        errorAnimation.setAnimationListener(new ProgressPanelAnimationListener(panel, 2));
                        final View wordView = panel.selectedWordView;
                        wordView.startAnimation(panel.wordNotFoundAnimation);
                    }
                }
            }
        }
        // A commit always empties the buffer word, so the next gesture starts a new selection.
        if (commit) {
            buffer.word = null;
        }
        if (matched) {
            return 1;
        }
        // A commit counts as a change here, so a committed but unchanged selection still returns
        // 2.
        if (!firePlacedWordEvent && !commit) {
            return 3;
        }
        return 2;
    }
}
