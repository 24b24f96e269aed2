/*
 * Fills a word-search board and scores the result, as a task that can run on a worker thread.
 * call() first turns the density settings into two per-length word distributions, one plain and
 * one widened, stores them as cumulative targets in a pooled or new QuotaTable, and fixes that
 * table. It then walks word lengths from longest to shortest, taking words from a WordIterator in
 * a random coprime-step order, filtering them by quota and a throttle curve, and asking the Board
 * to place each one. If the walk gets as far as the shortest length, the placed words are decoded
 * to text, empty cells get random letters, and a weighted score is stored on the board as Metrics;
 * otherwise null is returned. The quota table and timer go back to their pools on both return
 * paths.
 */
package metrics;

import com.google.android.gms.internal.measurement.b6_2;

import alphabet.Alphabet;
import alphabet.AlphabetFactory;
import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.session.WordIterator;
import app.puzzle.session.WordList;
import puzzle.config.DensityFunction;
import puzzle.config.FillUtils;
import puzzle.config.Placement;
import puzzle.config.ProbabilityCurve;
import puzzle.config.PuzzleParams;
import puzzle.config.QuotaTable;
import app.score.ScoreTable;
import enums.Ordinals;
import timing.ElapsedTimer;
import util.ObjectPool;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The two constructor fields are the only instance state; everything call() builds is local to
 * that call.
 */
public final class PuzzleFiller implements Callable<Board> {

    public final PuzzleParams settings;
    public final WordList wordList;

    public PuzzleFiller(PuzzleParams settings, WordList wordList) {
        this.settings = settings;
        this.wordList = wordList;
    }

    @Override
    public Board call() {
        PuzzleParams settings = this.settings;
        WordList wordList = this.wordList;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // An interrupt that arrives before any work returns null at once; the flag is set again
        // because Thread.interrupted() clears it, so the caller can still see it.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            return null;
        }
        // The timer comes from a pool and is recycled on both return paths at the end of call().
        ElapsedTimer timer = ElapsedTimer.obtain();
        timer.start();
        // The score table supplies per-length adjustments to both distributions and, through
        // wordCountAt, the number of available words per length.
        ScoreTable scores = wordList.spec;
        PuzzleSpec spec = settings.grid;
        int longestLength = spec.maxLength;
        float baseDensity = settings.densityFunction.density(spec);
        // Arrays sized maxLength + 1 are indexed directly by word length, so index 0 up to
        // minLength - 1 go unused.
        int arraySize = longestLength + 1;
        float[] singleWord = FillUtils.obtainArray(arraySize);
        FillUtils.distribute(singleWord, spec, baseDensity, 0f);
        FillUtils.applyScores(singleWord, scores, spec);
        DensityFunction densityFunction = settings.densityFunction;
        // The widened distribution adds qtda to the density only when the density function is
        // enabled, and passes qflaa where the plain one passes 0.
        float density = densityFunction.density(settings.grid) + (densityFunction.enabled ? settings.qtda : 0f);
        float[] multiWord = FillUtils.obtainArray(arraySize);
        FillUtils.distribute(multiWord, spec, density, settings.qflaa);
        FillUtils.applyScores(multiWord, scores, spec);

        Difficulty difficulty = spec.difficulty;
        int minWordLength = spec.minLength;
        int maxWordLength = spec.maxLength;

        // Reuse a pooled quota table when the one on top of the pool has the same length bounds
        ObjectPool pool = FillUtils.quotaPool;
        QuotaTable quota;
        // The pool is a static field on FillUtils, so peek and pop happen under its lock; a table
        // with other length bounds stays in the pool and a new one is built instead.
        if (pool != null) {
            synchronized (pool) {
                if (!pool.isEmpty()) {
                    if (pool.isEmpty()) {
                        throw new NoSuchElementException("Cannot 'peek()' empty stack.");
                    }
                    QuotaTable pooled = (QuotaTable) pool.items[pool.top];
                    if (pooled != null && pooled.minLength == minWordLength && pooled.maxLength == maxWordLength) {
                        quota = (QuotaTable) pool.pop();
                    } else {
                        quota = null;
                    }
                } else {
                    quota = null;
                }
            }
        } else {
            quota = null;
        }
        if (quota != null) {
            // A reused table is reset to the state of a new one; a limitOverrides entry of -1
            // means no extra cap (see the quota check in the main loop).
            Arrays.fill(quota.quotas, 0);
            Arrays.fill(quota.counts, 0);
            Arrays.fill(quota.cumulative, 0);
            Arrays.fill(quota.singleLimits, 0);
            Arrays.fill(quota.limitOverrides, -1);
            quota.generated = 0;
            quota.startedLength = 0;
            quota.fixed = false;
            quota.started = false;
            quota.fixedCount = 0;
            quota.seen = 0;
            quota.spillTotal = 0;
            quota.remainder = 0;
            quota.pending = 0;
            quota.carryOver = 0;
            quota.rounding = 0;
            quota.letters = 0;
            quota.overflow = 0;
            quota.spare = 0;
            quota.filled = 0;
            quota.totalQuota = 0;
            quota.extraLimit = 0;
            quota.counted = 0;
            quota.capacity = 0;
            quota.words = 0;
        } else {
            quota = new QuotaTable(minWordLength, maxWordLength);
        }

        // Quotas are cumulative: quotas[n] counts the words of length n or longer
        float cumulativeMulti = 0f;
        int letterSum = 0;
        float cumulativeSingle = 0f;
        int lastCount = 0;
        int wordSum = 0;
        // From the longest length down, quotas[length] is the rounded running sum of the widened
        // distribution, so it counts words of that length or longer. Example: multiWord[8] = 1.4
        // and multiWord[7] = 2.3 give quotas[8] = 1 and quotas[7] = round(3.7) = 4. totalQuota and
        // counted hold the largest rounded value, and extraLimit the largest one above the
        // shortest length.
        for (int length = maxWordLength; length >= minWordLength; length--) {
            cumulativeMulti += multiWord[length];
            int round = Math.round(cumulativeMulti);
            int available = scores.wordCountAt(length);
            quota.requireNotFixed();
            quota.quotas[length] = round;
            quota.counts[length] = round;
            quota.singleLimits[length] = available;
            quota.counted = quota.totalQuota = Math.max(round, quota.totalQuota);
            if (length > quota.minLength) {
                quota.extraLimit = Math.max(round, quota.extraLimit);
            }
            // Each length's count is the change in the rounded running sum, so the counts add up
            // to the rounded total instead of drifting. Example: 0.4 at three lengths gives 0,
            // round(0.8) - 0 = 1, round(1.2) - 1 = 0, totalling 1. After the loop lastCount holds
            // the count for the shortest length.
            lastCount = Math.round(singleWord[length] + cumulativeSingle) - Math.round(cumulativeSingle);
            cumulativeSingle += singleWord[length];
            wordSum += lastCount;
            letterSum += lastCount * length;
        }
        quota.requireNotFixed();
        quota.capacity = wordSum;
        quota.requireNotFixed();
        quota.requireNotFixed();
        // words and spare leave out the shortest length by removing its count and its letters from
        // the totals.
        quota.words = wordSum - lastCount;
        quota.requireNotFixed();
        quota.spare = letterSum - lastCount * minWordLength;
        // LEVEL_4 sets -2, which lets shortest-length words through the quota check
        // unconditionally; LEVEL_3 caps them at 1.1 times their widened share, rounded, so 5.0
        // gives round(5.5) = 6.
        if (difficulty == Difficulty.LEVEL_4) {
            quota.requireNotFixed();
            quota.limitOverrides[minWordLength] = -2;
        } else if (difficulty == Difficulty.LEVEL_3) {
            int round = Math.round(multiWord[minWordLength] * 1.1F);
            quota.requireNotFixed();
            quota.limitOverrides[minWordLength] = round;
        }
        quota.requireNotFixed();
        // A table whose largest quota is zero or less is rejected here; totalQuota later divides
        // the fill-score formula.
        if (quota.totalQuota <= 0) {
            String message = b6_2.b("Quota cannot be fixed with no words: ", quota.totalQuota);
            throw new IllegalStateException(message);
        }
        int top;
        int upper = top = quota.maxLength;
        // Differences of the cumulative quotas give the word count of each exact length. Example:
        // quotas[8] = 1 and quotas[7] = 4 mean 3 words of length 7, adding 21 letters. letters
        // totals all lengths, while overflow skips the shortest.
        while (true) {
            int lower = quota.minLength;
            if (top < lower) {
                break;
            }
            int[] quotas = quota.quotas;
            int count = quotas[top] - (top < upper ? quotas[top + 1] : 0);
            int letters = count * top;
            quota.letters = quota.letters + letters;
            if (top > lower) {
                quota.overflow += letters;
            }
            top--;
        }
        // Every setup write above was preceded by requireNotFixed; after this point the main loop
        // calls requireFixed before starting each length.
        quota.fixed = true;
        // Both distributions are handed back to FillUtils only after their last read in the quota
        // loops.
        FillUtils.releaseArray(singleWord);
        FillUtils.releaseArray(multiWord);

        final int minLength = quota.minLength;
        final int maxLength = quota.maxLength;
        // Twelve seconds in nanoseconds, held as a float and compared against the timer's elapsed
        // nanoseconds in the main loop.
        float timeLimit = unit.toNanos(12000L);
        // The word list has to be marked read-only before an iterator is built over it; otherwise
        // the task fails with an exception.
        if (!wordList.readOnly) {
            throw new IllegalStateException("Word list is not 'complete'.");
        }
        WordIterator words = new WordIterator(wordList);
        int currentLength = maxLength + 1; // decremented before the first length is started
        Board board = new Board(settings);
        // The main loop walks the word lengths from the longest down to the shortest. While the
        // iterator has words of the current length, each one is either skipped, dropped because
        // the quota for that length is used up, or tried on the board. Once the iterator is
        // exhausted (or disabled), the length is finished and the next shorter one is started.
        long interruptDeadline = 0; // after this point an interrupt always stops generation
        // skippedWord records whether the throttle ever skipped a word and goes into Metrics;
        // fillRatio changes only after a successful placement.
        boolean skippedWord = false;
        float fillRatio = 0f;
        boolean forceStop = false;
        while (true) {
            // The flag is set again each time, so this branch runs on every later pass. Within the
            // last two lengths the first interrupt only sets a deadline one second ahead, and a
            // pass at or after it stops the loop; at longer lengths an interrupt stops it at once.
            if (Thread.interrupted()) {
                Thread.currentThread().interrupt();
                // Close to the shortest length, allow a short grace period before stopping.
                if (interruptDeadline > 0) {
                    if (timer.elapsedNanos() >= interruptDeadline)
                        forceStop = true;
                } else if (currentLength <= minLength + 1) {
                    long now = timer.elapsedNanos();
                    interruptDeadline = TimeUnit.MILLISECONDS.toNanos(1000L) + now;
                } else {
                    forceStop = true;
                }
            }

            // The time limit sets the same stop flag, so a timed-out run is finished in the same
            // way as an interrupted one.
            if (timer.elapsedNanos() > timeLimit) {
                forceStop = true;
            }

            if (!forceStop) {
                // bias compares the rate at which words of this length have been accepted with the
                // share of available words the quota still needs. Example: remaining 5 of 50
                // available gives share 0.1; singleCount 2 over 10 seen gives 0.2, so bias is 2.
                // With nothing remaining, bias is 1.
                if (words.hasNext() && currentLength > minLength) {
                    quota.requireStarted(currentLength);
                    int remaining = quota.quotas[currentLength]
                            - (currentLength == quota.maxLength ? 0 : quota.cumulative[currentLength + 1]);
                    float bias;
                    if (remaining == 0) {
                        bias = 1f;
                    } else {
                        float share = (float) remaining / quota.singleLimits[currentLength];
                        int count = quota.singleCount(currentLength);
                        int seen;
                        float desiredRatio;
                        if (count != 0 && (seen = quota.seen) != 0) {
                            desiredRatio = (float) count / seen;
                        } else {
                            desiredRatio = 1f / (quota.seen + 1f);
                        }
                        bias = desiredRatio / share;
                    }

                    // Once the board is a third full, randomly skip words based on the acceptance curve.
                    while (words.hasNext()) {
                        boolean skip;
                        if (fillRatio > .333f) {
                            ProbabilityCurve curve = settings.throttleFn;
                            boolean accept;
                            // The throttle acts only when bias is at most 3 and the curve is
                            // enabled. bias / 3, capped at 1, picks a position in the curve's
                            // values, and the word is skipped when a random roll falls below the
                            // value there. Example: ten values and bias 1.5 use index 5.
                            if (!(bias > 3f)) {
                                boolean disabled = curve.disabled;
                                if (!disabled) {
                                    float min = Math.min(1f, bias / 3f);
                                    float roll = settings.cache.nextFloat();
                                    float threshold;
                                    if (disabled) {
                                        threshold = 0f;
                                    } else {
                                        float[] values = curve.values;
                                        threshold = values[Math.max(0, Math.min(values.length - 1, (int) (values.length * min)))];
                                    }
                                    accept = roll < threshold;
                                } else {
                                    accept = false;
                                }
                            } else {
                                accept = false;
                            }
                            skip = accept;
                        } else {
                            skip = false;
                        }
                        if (!skip) {
                            break;
                        }
                        // A skipped word is passed over by moving position one step along the walk
                        // without reading it: the first step goes to startOffset, later ones add
                        // increment modulo listSize.
                        if (words.hasNext()) {
                            int position = words.position;
                            words.position = position < 0 ? words.startOffset : (position + words.increment) % words.listSize;
                        }
                        skippedWord = true;
                    }
                }
                // A finished length is redistributed before moving on; the first pass starts at
                // maxLength + 1, which is not a real length and so is not redistributed.
                // Decrementing below minLength ends the walk with every length done.
                if (!words.hasNext()) {
                    if (currentLength <= maxLength)
                        quota.redistribute(currentLength);
                    if (--currentLength < minLength) {
                        break;
                    }
                    // Starting a length requires a fixed table with no length in progress, a new
                    // length exactly one shorter than the last one started (startedLength 0
                    // meaning none yet), and a length inside the table's range. seen and generated
                    // then restart for the new length.
                    quota.requireFixed();
                    if (quota.started) {
                        throw new IllegalStateException("Quota already started.");
                    }
                    int active = quota.startedLength;
                    if (active != 0 && currentLength != --active) {
                        throw new IllegalStateException("New word length must be one letter shorter than old word length.");
                    }
                    if (currentLength < quota.minLength || currentLength > quota.maxLength) {
                        String message = b6_2.b("Word length is outside of valid range: ", currentLength);
                        throw new IllegalArgumentException(message);
                    }
                    quota.started = true;
                    quota.startedLength = currentLength;
                    quota.seen = 0;
                    quota.generated = 0;

                    // Start iterating the words of the new length in a random coprime-step order
                    words.wordLength = currentLength;
                    WordList list = words.wordList;
                    // A length outside the word list's range, or with a negative first index, gets
                    // startOffset -1; the quota branch below uses the same value to end a length.
                    if (currentLength >= list.spec.minLength() && currentLength <= list.spec.maxLength()) {
                        int[] offsets = list.firstIndexPerLength;
                        int length = words.wordLength;
                        if ((words.lengthOffset = offsets[length]) >= 0) {
                            int count = words.listSize = list.addedPerLength[length];
                            // The walk starts at a random index and uses a step coprime with the
                            // word count, so repeatedly adding it modulo the count visits every
                            // word once.
                            words.startOffset = list.random.nextInt(count);
                            int total = words.listSize;
                            int step;
                            // A random step from 1 to total - 1 is lowered until its greatest
                            // common divisor with total is 1, and step 1 ends the search. Example:
                            // total 10 and a first step of 6 try 6, 5 and 4 (gcd 2, 5, 2) and
                            // settle on 3, visiting 0, 3, 6, 9, 2, 5, 8, 1, 4, 7 from start 0.
                            if (total > 1) {
                                step = list.random.nextInt(total - 1) + 1;
                                if (total <= 0 || step <= 0) {
                                    String message = b6_2.d("Both values must be greater than zero: ", total, ", ", step);
                                    throw new IllegalArgumentException(message);
                                }
                                for (; step > 1; step--) {
                                    int dividend = total;
                                    int rest;
                                    // Euclid's algorithm leaves the greatest common divisor of
                                    // total and step in dividend.
                                    for (int divisor = step; divisor != 0; divisor = rest) {
                                        rest = dividend % divisor;
                                        dividend = divisor;
                                    }
                                    if (dividend == 1) {
                                        break;
                                    }
                                }
                            } else {
                                step = 1;
                            }
                            words.increment = step;
                            // position -1 makes the first advance land on startOffset, matching
                            // the skip step above.
                            words.position = -1;
                            words.buffer = new byte[words.wordLength];
                        } else {
                            words.startOffset = -1;
                        }
                    } else {
                        words.startOffset = -1;
                        words.wordLength = 0;
                    }
                } else {
                    // A word is taken only while the length's quota exceeds what cumulative holds
                    // for it, and a cap, if set, is above that count or above singleCount; a cap
                    // of -2 accepts every word. A refused word ends the length by setting
                    // startOffset to -1.
                    quota.requireStarted(currentLength);
                    int cap = quota.limitOverrides[currentLength];
                    boolean useWord;
                    if (cap == -2) {
                        useWord = true;
                    } else {
                        int target = quota.quotas[currentLength];
                        int placed = quota.cumulative[currentLength];
                        useWord = target > placed && (cap == -1 || cap > placed || cap > quota.singleCount(currentLength));
                    }
                    if (!useWord) {
                        words.startOffset = -1;
                    } else {
                        byte[] word = words.next();
                        int filledCount = quota.filled;
                        boolean rebuild;
                        // Apart from a change of word length, the direction map is rebuilt only
                        // after a result of 1 from the previous try. While locked, a new threshold
                        // is chosen whenever the filled count is a multiple of 8; while unlocked,
                        // reaching the threshold fill ratio locks the board and clears changed.
                        if (board.phase == 1) {
                            boolean thresholdChanged;
                            if (board.locked) {
                                if ((filledCount & 7) == 0) {
                                    // Change threshold every 8 placed words
                                    board.chooseThreshold();
                                    thresholdChanged = true;
                                } else {
                                    thresholdChanged = false;
                                }
                            } else {
                                if (quota.fillRatio() >= board.threshold) {
                                    board.locked = true;
                                    board.changed = false;
                                }
                                thresholdChanged = false;
                            }
                            rebuild = thresholdChanged || board.changed || board.flagged;
                        } else {
                            rebuild = false;
                        }
                        int length = word.length;
                        PuzzleParams boardSettings = board.settings;
                        // board.cycles stores the word length the map was last built for, so a new
                        // length forces a rebuild.
                        if (rebuild || length != board.cycles) {
                            board.cycles = length;
                            Placement magicType;
                            // Only the first three placed words can get a special placement:
                            // placements[filledCount] is used when a roll from 0 to 1000 is at
                            // most ipa, giving a chance of (ipa + 1) / 1001, and NEUTRAL is used
                            // otherwise.
                            if (filledCount >= 3) {
                                magicType = null;
                            } else if (boardSettings.cache.nextInt(1001) <= boardSettings.ipa) {
                                magicType = boardSettings.placements[filledCount];
                            } else {
                                magicType = Placement.NEUTRAL;
                            }
                            boolean magic = magicType != null && magicType != Placement.NEUTRAL;
                            PuzzleSpec boardSpec = board.spec;

                            // For every letter offset in the word, mark the cells from which the word
                            // fits on the grid in each enabled direction.
                            final int gridWidth = boardSpec.width;
                            final int gridHeight = boardSpec.height;
                            // For each offset, the anchor cell holds letter lengthOffset. The word
                            // reaches -lengthOffset steps back and lastStep steps forward, and the
                            // bounds keep both ends on the grid. For example, with width 10,
                            // length 4, offset 1 and stepX 1, x runs from 1 to 7.
                            for (int lengthOffset = 0; lengthOffset < length; lengthOffset++) {
                                // letterBits holds one byte per cell for each letter offset, with
                                // one bit per direction marking cells where the word fits with
                                // that letter anchored there.
                                byte[] indexes = board.letterBits[lengthOffset];
                                final int firstStep = -lengthOffset;
                                final int lastStep = length - lengthOffset - 1;
                                Arrays.fill(indexes, (byte) 0);
                                for (int direction = 0; direction < board.slotCount; direction++) {
                                    // While the board is flagged as changed, each direction is
                                    // kept only when a roll from 0 to 1000 falls below its score,
                                    // so scores[direction] / 1001 is its chance.
                                    if (board.changed) {
                                        if (board.random.nextInt(1001) >= board.scores[direction]) {
                                            continue;
                                        }
                                    }
                                    Direction dir = board.directions[direction];
                                    int minX = -Math.min(firstStep * dir.dx, lastStep * dir.dx);
                                    int maxX = gridWidth - Math.max(firstStep * dir.dx, lastStep * dir.dx) - 1;
                                    int minY = -Math.min(firstStep * dir.dy, lastStep * dir.dy);
                                    int maxY = gridHeight - Math.max(firstStep * dir.dy, lastStep * dir.dy) - 1;
                                    byte dirMask = (byte) (1 << direction);
                                    for (int y = minY; y <= maxY; y++) {
                                        for (int x = minX; x <= maxX; x++) {
                                            if (magic) {
                                                int k = board.spanLimit;
                                                int axis = dir.axis;
                                                // CENTRE drops anchors within spanLimit cells of
                                                // either edge along the direction's axis (y for axis
                                                // 2, x for axis 1); EDGE drops those in the band
                                                // between. Example: height 10 and spanLimit 2 leave
                                                // y from 2 to 7 for CENTRE and y 0, 1, 8 and 9 for
                                                // EDGE.
                                                if (magicType == Placement.CENTRE ? axis == 2 && (y < k || y >= gridHeight - k) || axis == 1 && (x < k || x >= gridWidth - k) :
                                                        magicType == Placement.EDGE && (axis == 2 && y >= k && y < gridHeight - k || axis == 1 && x >= k && x < gridWidth - k)
                                                ) continue;
                                            }
                                            indexes[y * gridWidth + x] |= dirMask;
                                        }
                                    }
                                }
                            }

                            // A map built with directions randomly dropped sets flagged, which
                            // forces a rebuild for the next word.
                            board.flagged = board.changed;
                        }

                        // Pack the word's letters into chunks, letters in the high half and masks in the low half
                        int lettersPerChunk = board.cellsPerLong;
                        // Ceiling division; for example, 7 letters at 4 per chunk need 2 chunks.
                        // Each letter is shifted by bitsPerCell times its slot, and the upper half
                        // of that slot's mask is moved down and merged into the lower half.
                        int chunkCount = (length + lettersPerChunk - 1) / lettersPerChunk;
                        int letterIndex = 0;
                        for (int i = 0; i < chunkCount; i++) {
                            long mask = 0;
                            long letters = 0;
                            for (int j = 0; j < lettersPerChunk && letterIndex < length; j++, letterIndex++) {
                                long smallChar = (word[letterIndex] & 0xFFL) << board.bitsPerCell * j;
                                letters |= smallChar;
                                long slotMask = board.masks[j];
                                mask |= (slotMask >>> 32);
                            }
                            board.constraints[i] = (letters << 32) | mask;
                        }

                        int status;
                        // The first word skips the ordinary try and goes straight to the one with
                        // the final flag set; later words get that second try only after the
                        // ordinary one returns 2 and more than fbrfb tries at this length have
                        // failed in a row.
                        if (filledCount >= 1) {
                            status = board.tryPlace(word, length, chunkCount, false);
                        } else {
                            status = 2;
                        }
                        if (status == 2) {
                            int generated = quota.generated;
                            boolean passesRepeat = filledCount == 0 || generated > boardSettings.fbrfb;
                            if (passesRepeat) {
                                status = board.tryPlace(word, length, chunkCount, true);
                            }
                        }
                        // The result is kept as the board phase, which decides at the next word
                        // whether the direction map may be rebuilt.
                        board.phase = status;

                        // Cases 1 and 2 count a try and extend the run of failures in generated.
                        // Case 0 counts a placed word: it resets the run, adds the word to the
                        // per-length count and its letters to pending, to rounding only while
                        // filled is within totalQuota, and to carryOver only above the shortest
                        // length.
                        switch (Ordinals.ordinal(status)) {
                            case 1:
                            case 2:
                                quota.requireStarted(currentLength);
                                quota.seen += 1;
                                quota.fixedCount += 1;
                                quota.generated += 1;
                                break;
                            case 0:
                                quota.requireStarted(currentLength);
                                quota.seen += 1;
                                quota.fixedCount += 1;
                                quota.generated = 0;
                                quota.cumulative[currentLength] += 1;
                                quota.filled += 1;
                                quota.pending += currentLength;
                                if (quota.filled <= quota.totalQuota)
                                    quota.rounding += currentLength;
                                if (currentLength > quota.minLength)
                                    quota.carryOver += currentLength;
                                fillRatio = quota.fillRatio();
                                break;
                        }
                    }
                }
                continue;
            }
            // A forced stop still redistributes the current length before leaving, as a normal end
            // of length does.
            if (currentLength <= maxLength)
                quota.redistribute(currentLength);
            break;
        } // main loop

        // Stopping here keeps decoding and scoring out of the elapsed time stored in Metrics.
        timer.stop();

        // The board is completed when the walk got at least as far as the shortest length, either
        // finishing it or being stopped inside it. Metrics may be set only once per board.
        if (currentLength <= minLength) {
            long elapsedTime = timer.elapsedNanos();
            if (board.metrics != null) {
                throw new IllegalStateException("Cannot finish a puzzle that has already been finished.");
            }
            Alphabet alphabet = AlphabetFactory.forType(board.spec.wordType);
            List<?> placed = board.placements;
            int placedCount = placed.size();
            // Each placed word's bytes index the alphabet's letter array, giving its text; a
            // length of 0 gives an empty string and a negative one throws.
            for (int i = 0; i < placedCount; i++) {
                EncodedPlacement placement = (EncodedPlacement) placed.get(i);
                int length = placement.length;
                if (length < 0) {
                    String message = b6_2.b("Invalid 'count': ", length);
                    throw new IllegalArgumentException(message);
                }
                String text;
                if (length == 0) {
                    text = "";
                } else {
                    char[] textChars = new char[length];
                    char[] letters = alphabet.letters();
                    for (int k = 0; k < length; k++) {
                        textChars[k] = letters[placement.data[k + 0]];
                    }
                    text = new String(textChars, 0, length);
                }
                placement.word = text;
            }

            // Now fill unused places with random letters
            char[][] chars = board.letters;
            Alphabet fillAlphabet = AlphabetFactory.forType(board.spec.wordType);
            PuzzleSpec puzzleSpec = board.spec;
            int letterCount = puzzleSpec.wordType.symbolCount;
            int randomCount = 0;
            // Cells still holding '\0' get a letter drawn from indexes 1 to symbolCount, the same
            // range the placed letters use, and randomCount records how many.
            for (int x = 0; x < puzzleSpec.width; x++) {
                for (int y = 0; y < puzzleSpec.height; y++) {
                    char[] column = chars[x];
                    if (column[y] == '\0') {
                        byte letter = (byte) (board.random.nextInt(letterCount) + 1);
                        column[y] = fillAlphabet.letters()[letter];
                        randomCount++;
                    }
                }
            }

            // An outer row or column without any placed letter lowers the score.
            PuzzleSpec gridSpec = board.spec;
            int gridWidth = gridSpec.width;
            int row = 0;
            boolean firstRowEmpty = true;
            boolean lastRowEmpty = true;
            byte[] placements;
            // cells is read as width-wide rows, so the first and last rows are scanned together
            // and the scan stops once both hold a letter. Only then are the first and last columns
            // checked; any edge with no placed letter sets hasEmptyEdge.
            while (true) {
                placements = board.cells;
                if (row >= gridWidth || !firstRowEmpty && !lastRowEmpty) {
                    break;
                }
                firstRowEmpty = firstRowEmpty && placements[row] == 0;
                lastRowEmpty = lastRowEmpty && placements[placements.length - row - 1] == 0;
                row++;
            }
            boolean hasEmptyEdge;
            if (!firstRowEmpty && !lastRowEmpty) {
                boolean firstColEmpty = true;
                boolean lastColEmpty = true;
                for (int col = 0; col < gridSpec.height && (firstColEmpty || lastColEmpty); col++) {
                    firstColEmpty = firstColEmpty && placements[col * gridWidth] == 0;
                    lastColEmpty = lastColEmpty && placements[(col + 1) * gridWidth - 1] == 0;
                }
                hasEmptyEdge = firstColEmpty || lastColEmpty;
            } else {
                hasEmptyEdge = true;
            }

            float totalQuota = quota.totalQuota;
            // minRandom is the fill ratio that scores zero: with totalQuota 20 it is (20 - 5) / 20
            // = 0.75, and with 4 it is (4 - 2) / 4 = 0.5. The clamped ratio is rescaled from that
            // floor up to 1, so 0.8 over a floor of 0.5 gives 0.6, and falling below the floor
            // marks the board as suspiciously filled.
            float minRandom = Math.min(0.75F, (totalQuota - Math.max(2.0F, Math.round(0.25F * totalQuota))) / totalQuota);
            float randomRatio = quota.fillRatio();
            boolean suspiciouslyFilled = randomRatio < minRandom;
            float fillPart = Math.max(Math.min(randomRatio, 1.0F), minRandom) - minRandom + 0.0F;
            float range = 1.0F - minRandom;
            float fillScore = fillPart / range;
            quota.requireFixed();
            // roundingRatio compares letters placed while still within totalQuota with the letters
            // the quotas planned, and is rescaled with the same floor.
            float roundingRatio = (float) quota.rounding / quota.letters;
            float roundingScore = (Math.max(Math.min(roundingRatio, 1.0F), minRandom) - minRandom + 0.0F) / range;
            int expected = quota.capacity;
            // The shortfall score is 1 when counted reaches capacity and falls linearly to 0 at a
            // gap of 5 percent of capacity, at least one word. Example: capacity 40 gives floor
            // -2, so counted 39 scores (-2 + 1) / -2 = 0.5.
            float floor = Math.min(-1.0F, expected * -0.05F);
            float shortfallScore = (floor - Math.max(floor, Math.min(0.0F, quota.counted - expected)) + 0.0F) / floor;
            int carryOver = quota.carryOver;
            int longQuota = quota.extraLimit;
            int lowest = quota.minLength;
            int nextLength = lowest + 1;
            // The table must have reached length minLength + 1: it passes when a shorter length is
            // in progress, or when that length or a shorter one was the last started and has
            // ended.
            if (nextLength < lowest || nextLength > quota.maxLength) {
                String message = b6_2.b("Word length is outside of valid range: ", nextLength);
                throw new IllegalArgumentException(message);
            }
            int highest = quota.maxLength;
            int active = quota.startedLength;
            boolean started = quota.started;
            if (active == 0 || !((!started || nextLength > active) && (started || nextLength >= active))) {
                String message = b6_2.b("Quota is not in an 'ended' state for word length: ", nextLength);
                throw new IllegalStateException(message);
            }
            // overflowRatio sets the letters placed above the shortest length, plus
            // shortest-length letters for the long-word quota those placements left unused,
            // against the letters the quotas planned above the shortest length.
            float overflowRatio = (float) ((longQuota - quota.cumulative[nextLength]) * lowest + carryOver) / quota.overflow;

            // Letters the longest available words could have given for the expected word count
            int wordTarget = quota.words;
            int counted = 0;
            int letters = 0;
            // Words are taken greedily from the longest length until the target is met. Example:
            // target 5 with 2 words of length 9 and 4 of length 8 gives 2 * 9 + 3 * 8 = 42
            // letters.
            for (int length = highest; length >= lowest && counted < wordTarget; length--) {
                int count = quota.singleCount(length);
                int next = counted + count;
                if (next <= wordTarget) {
                    letters = count * length + letters;
                    counted = next;
                } else {
                    letters = (wordTarget - counted) * length + letters;
                    counted = wordTarget;
                }
            }
            float letterRatio = (float) letters / quota.spare;
            float balance = 1.0F;
            // efficiency scales overflowRatio by a letter-ratio factor between 1/3 and 1, then
            // maps 0.94 to 0 and 1.0 to 1. Example: both ratios at 1 give (1 - 0.94) / 0.06 = 1;
            // an overflowRatio of 0.97 with letterRatio 1 gives 0.5.
            float efficiency = Math.max(0.0F,
                    (Math.min(1.0F, Math.min(1.0F, letterRatio) / overflowRatio) * 2.0F + 1.0F) / 3.0F * overflowRatio - 0.94F)
                    / 0.060000002F;

            // How evenly the placed words are spread over the orientation groups (one usage slot each)
            int[] usage = board.counts;
            int used = 0;
            for (int directionUse : usage) {
                used += directionUse;
            }
            float unevenness;
            // spread is the mean absolute deviation of direction use divided by twice the mean.
            // minSpread is the least spread possible when the count does not divide evenly, and
            // maxSpread adds ceil(20% of the count) / count, with balance running from 1 down to 0
            // between them. Example: uses 3, 3, 2 and 2 give spread 0.1 and minSpread 0.1, so
            // balance 1. With no words used, balance stays 1.
            if (used <= 0) {
                unevenness = 0.0F;
            } else {
                int directionCount = usage.length;
                float total = used;
                float slots = directionCount;
                float mean = total / slots;
                float deviation = 0.0F;
                for (int directionUse : usage) {
                    deviation = Math.abs(mean - directionUse) + deviation;
                }
                float spread = deviation / slots / mean / 2.0F;
                int remainder = used % directionCount;
                float minSpread;
                if (remainder == 0) {
                    minSpread = 0.0F;
                } else {
                    minSpread = ((float) Math.ceil(mean) - mean) * remainder / total;
                }
                float maxSpread = (float) Math.ceil(0.2F * total) / total + minSpread;
                balance = (maxSpread - Math.max(Math.min(spread, maxSpread), minSpread) + 0.0F) / (maxSpread - minSpread);
                unevenness = spread - minSpread;
            }

            // The weights add to 1000, the score when every part is 1; an empty edge multiplies it
            // by 0.815 and a suspicious fill by a further 0.8 before rounding.
            float score = balance * 180.0F + (shortfallScore * 70.0F + (efficiency * 120.0F + (roundingScore * 315.0F + fillScore * 315.0F)));
            if (hasEmptyEdge) {
                score *= 0.815F;
            }
            int finalScore = Math.round(suspiciouslyFilled ? score * 0.8F : score);
            int attempts = quota.fixedCount;
            int filled = quota.filled;
            int pending = quota.pending;
            quota.requireFixed();
            board.metrics = new Metrics(finalScore, randomRatio, roundingRatio, overflowRatio,
                    attempts,
                    filled,
                    pending,
                    randomCount,
                    suspiciouslyFilled,
                    hasEmptyEdge,
                    unevenness,
                    elapsedTime,
                    skippedWord
            );
            // The quota table goes back to the pool only after the last of its values has been
            // read into Metrics.
            FillUtils.releaseQuota(quota);
            timer.recycle();
            return board;
        }

        // An unfinished walk returns null but still hands the quota table and the timer back to
        // their pools.
        FillUtils.releaseQuota(quota);
        timer.recycle();
        return null;
    }

}
