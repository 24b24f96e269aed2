/*
 * Places encoded words on a letter grid and keeps several indexes in step so that each try is
 * cheap. cells holds each cell's code, with 0 for empty. buckets lists the cells of each code in
 * shuffled order. masksBySlot packs, per enabled direction, the next cellsPerLong cells from every
 * start cell. tryPlace takes candidate cells from a bucket and tests a packed key against those
 * runs. It rejects words that overlap earlier text or would read twice, then writes the letters
 * and refreshes only the runs near the new cells. The constructor must size the arrays, build the
 * buckets, shuffle the slots and pick a threshold, in that order.
 */
package metrics;

import alphabet.Alphabet;
import alphabet.AlphabetFactory;

import geometry.MutableRect;

import grid.Grid;

import java.util.Arrays;
import java.util.List;

import puzzle.config.Placement;
import puzzle.config.PuzzleParams;

import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.PuzzleSpec;

import util.RandomSource;

import enums.Ordinals;

/*
 * Grid builder that places encoded words. Each long in masksBySlot packs, for a run of
 * cellsPerLong cells along one direction, occupancy masks in the high 32 bits and letter
 * codes in the low 32 bits.
 */
public final class Board extends Grid implements Comparable {
    public int cycles;
    public boolean flagged;
    public boolean changed;
    /**
     * When true, tryPlace neither counts direction groups nor rebalances slot scores;
     * chooseThreshold clears it.
     */
    public boolean locked;
    /**
     * Null while the board is being built; once set, tryPlace refuses new placements, getMetrics
     * returns it and compareTo ranks by it.
     */
    public Metrics metrics;
    /**
     * Scratch rectangle reused by each accepted placement for the smallest box around the cells it
     * newly filled; width 0 means none were filled.
     */
    public final MutableRect bounds = new MutableRect(1);
    /**
     * Drives the bucket shuffles, the slot shuffle and the threshold draw.
     */
    public final RandomSource random = new RandomSource();
    public int phase = 2;
    /**
     * Only written here, by chooseThreshold.
     */
    public float threshold;
    public final PuzzleParams settings;
    /**
     * Bits needed for the largest letter code: a largest code of 26 needs 5 bits.
     */
    public final int bitsPerCell;
    /**
     * How many cell codes fit in 32 bits: 32 / 5 = 6 for 5-bit codes, so one long covers a run of
     * 6 cells.
     */
    public final int cellsPerLong;
    /**
     * masks[n] is the all-ones field for the n-th cell of a run, at bit 32 + n * bitsPerCell in
     * the high half.
     */
    public final long[] masks;
    /**
     * Union of all masks; a run whose bits cover it completely is full and is skipped when runs
     * are refreshed.
     */
    public final long fullMask;
    /**
     * 1 minus 0.15 per difficulty ordinal, e.g. 0.7 for ordinal 2; scales the threshold.
     */
    public final float difficultyFactor;
    /**
     * Placements made so far per direction group, indexed by the group's ordinal; their spread
     * drives the slot scores.
     */
    public final int[] counts;
    public final int slotCount;
    /**
     * Entry w of directions, scores, offsets, strides and masksBySlot all describe the same
     * direction, and sortWords keeps them aligned.
     */
    public final Direction[] directions;
    /**
     * Per-slot weight in 0..1000, higher for directions whose group has fewer placements.
     */
    public final int[] scores;
    /**
     * Change of flat cell index for one step in the slot's direction, width * dy + dx: 11 on a
     * 10-wide grid going right and down.
     */
    public final int[] offsets;
    /**
     * Index jump from one packed run to the next on the same line, cellsPerLong steps further.
     */
    public final int[] strides;
    /**
     * indexes[position][slot] is -position * offset, the amount that takes a cell holding letter
     * number position back to the word's first cell.
     */
    public final int[][] indexes;
    /**
     * Maps a direction ordinal to its slot, or to -1 when the difficulty disables it.
     */
    public final int[] slotIndex;
    /**
     * A quarter of the shorter grid side, at least 1, e.g. 2 on a 10 by 12 grid; not read in this
     * class.
     */
    public final int spanLimit;
    /**
     * Letter code per cell in row-major order (index y * width + x); 0 marks an empty cell.
     */
    public final byte[] cells;
    /**
     * Cells per code, with cellCounts[0] counting empty cells, so the entries always sum to area;
     * rebuildIndex sizes each bucket list from these.
     */
    public final int[] cellCounts;
    // Per letter code a start offset; at that offset the count, followed by the cells holding the code.
    public final int[] buckets;
    /**
     * masksBySlot[w][cell] packs the run starting at cell in slot w's direction, cut off at the
     * grid edge; fields only ever gain bits, because cells are only filled.
     */
    public final long[][] masksBySlot;
    /**
     * letterBits[position][cell] has bit d set when tryPlace should try slot d with the word's
     * letter number position on that cell; it is only read in this class.
     */
    public final byte[][] letterBits;
    /**
     * Packed key rows of the word being placed, one long per cellsPerLong letters. As hasConflict
     * and the reversal code read it, the letter codes sit in the high half and the low half masks
     * the fields to compare.
     */
    public final long[] constraints;

    public Board(PuzzleParams puzzleParams) {
        super(puzzleParams.grid);
        this.settings = puzzleParams;
        int maxCode = this.spec.wordType.symbolCount;
        this.bitsPerCell = 32 - Integer.numberOfLeadingZeros(maxCode);
        this.cellsPerLong = 32 / this.bitsPerCell;
        // Low bitsPerCell bits set, then moved into the high half: 0x1F << 32 for 5 bits; each
        // loop step shifts it up one field.
        long mask = (255L >>> (8 - this.bitsPerCell)) << 32;
        this.masks = new long[this.cellsPerLong];
        long full = 0L;
        for (int i = 0; i < this.cellsPerLong; i++) {
            this.masks[i] = mask;
            full |= mask;
            mask <<= this.bitsPerCell;
        }
        this.fullMask = full;
        Difficulty difficulty = this.spec.difficulty;
        this.difficultyFactor = 1.0F - difficulty.ordinal() * 0.15F;
        this.counts = new int[difficulty.multiplier];
        int maxLength = this.spec.maxLength;
        this.slotCount = difficulty.allowedCount;
        this.directions = new Direction[this.slotCount];
        this.scores = new int[this.slotCount];
        this.offsets = new int[this.slotCount];
        this.strides = new int[this.slotCount];
        this.indexes = new int[maxLength][this.slotCount];
        this.slotIndex = new int[Direction.COUNT];
        int next = 0;
        for (int i = 0; i < Direction.COUNT; i++) {
            // Enabled directions take consecutive slots; slotIndex maps a direction ordinal to its
            // slot, or to -1.
            if (difficulty.directionFlags[i]) {
                Direction direction = Direction.VALUES[i];
                this.slotIndex[i] = next;
                this.directions[next] = direction;
                int offset = this.spec.width * direction.dy + direction.dx;
                this.offsets[next] = offset;
                this.strides[next] = offset * this.cellsPerLong;
                next++;
            } else {
                this.slotIndex[i] = -1;
            }
        }
        PuzzleSpec puzzleSpec = this.spec;
        this.spanLimit = Math.max(1, Math.min(puzzleSpec.width, puzzleSpec.height) / 4);
        int area = this.spec.area;
        this.cells = new byte[area];
        int codeCount = maxCode + 1;
        this.cellCounts = new int[codeCount];
        // One start entry per code, plus for each non-empty code a count and its cells: at most 2
        // * codeCount + area entries.
        this.buckets = new int[codeCount * 2 + area];
        this.masksBySlot = new long[this.slotCount][area];
        this.letterBits = new byte[maxLength][this.spec.area];
        // Rounds up: 13 letters in 6-cell runs need 3 key rows.
        this.constraints = new long[(maxLength + this.cellsPerLong - 1) / this.cellsPerLong];
        // Every cell starts empty, so the first bucket build lists all cells under code 0.
        this.cellCounts[0] = this.spec.area;
        // Order matters: rebuildIndex needs cellCounts, and sortWords needs the offsets set above
        // before it fills indexes and slotIndex.
        rebuildIndex();
        sortWords();
        chooseThreshold();
    }

    /**
     * Tries to place word using constraints as its packed key. Returns 1 when placed, 3 when the
     * first direction that fits the grid is then rejected, and 2 when nothing fits. positions is
     * how many letter numbers to try as the anchor and depth how many key rows to check. With
     * emptyOnly, anchor cells come from the empty cells rather than from the cells holding that
     * letter.
     */
    public final int tryPlace(byte[] word, int positions, int depth, boolean emptyOnly) {
        long key = this.constraints[0];
        // The first anchor depends on the first letter code: code 3 with 5 positions starts at 3;
        // adding positions keeps the remainder non-negative for a byte above -positions.
        int position = (word[0] + positions) % positions;
        for (int attempt = 0; attempt < positions; attempt++) {
            // Start of the bucket of cells holding the anchor letter, or of the empty cells; 0
            // means there is no such cell, and this position is skipped.
            int start = this.buckets[emptyOnly ? (byte) 0 : word[position]];
            if (start > 0) {
                int size = this.buckets[start];
                int[] originOffsets = this.indexes[position];
                int slot;
                // The starting entry varies with position (position + 1, or the last entry when
                // the bucket is smaller); the loop then walks all size entries, wrapping from size
                // back to 1.
                if (position < size) {
                    slot = position + 1;
                } else {
                    slot = size;
                }
                for (int visited = 0; visited < size; visited++) {
                    int cell = this.buckets[start + slot];
                    byte directionBits = this.letterBits[position][cell];
                    if (directionBits != 0) {
                        nextDirection:
                        for (int d = 0; d < this.slotCount; d++) {
                            if ((directionBits & 1 << d) != 0) {
                                // Shifts the anchor cell back along the direction to the word's
                                // first cell: cell 50, position 3 and offset 11 give 17.
                                int origin = originOffsets[d] + cell;
                                long match = this.masksBySlot[d][origin] & key;
                                // The run's occupancy bits under the key's codes must equal the
                                // run's codes under the key's low-half mask. That holds when each
                                // filled cell in the run already holds the word's letter there;
                                // empty cells give 0 on both sides.
                                if (((match >>> 32 ^ match) & 0xffffffffL) == 0L) {
                                    // Longer words are checked one packed run at a time, each row
                                    // of constraints against the run stride cells further on; any
                                    // mismatch moves on to the next direction.
                                    if (depth > 1) {
                                        int stride = this.strides[d];
                                        int at = origin + stride;
                                        for (int row = 1; row < depth; row++) {
                                            long rowMatch = this.masksBySlot[d][at] & this.constraints[row];
                                            if (((rowMatch >>> 32 ^ rowMatch) & 0xffffffffL) != 0L) {
                                                continue nextDirection;
                                            }
                                            at += stride;
                                        }
                                    }
                                    // From here this direction is final: whatever the checks below
                                    // decide, the method returns without trying other cells or
                                    // directions.
                                    Direction direction = this.directions[d];
                                    List placed = this.placements;
                                    int count = placed.size();
                                    boolean accepted = true;
                                    // Reject words that contain, or are contained in, an already placed word (either way round).
                                    for (int p = 0; p < count; p++) {
                                        EncodedPlacement other = (EncodedPlacement) placed.get(p);
                                        // Uses other.length rather than the array length, since a
                                        // pooled placement keeps a data array that may be longer
                                        // than its word.
                                        int otherLength = other.length;
                                        int longLength = word.length;
                                        byte[] shorter = other.data;
                                        int shortLength;
                                        byte[] longer;
                                        if (otherLength >= longLength) {
                                            shortLength = longLength;
                                            longLength = otherLength;
                                            longer = shorter;
                                            shorter = word;
                                        } else {
                                            shortLength = otherLength;
                                            longer = word;
                                        }
                                        // Stays true when either word is empty, so such a word is
                                        // rejected.
                                        boolean contained = true;
                                        if (longLength > 0 && shortLength > 0) {
                                            int forward = 0;
                                            int backward = 0;
                                            // forward counts how many leading letters of shorter
                                            // match the text ending at n, and backward does the
                                            // same for shorter read from its end. On a mismatch a
                                            // count restarts at 1 if the letter begins shorter
                                            // again, else at 0, and turns -1 once too few letters
                                            // remain to finish. Shorter ab in cab gives forward 0,
                                            // 1, 2.
                                            for (int n = 0; n < longLength; n++) {
                                                byte letter = longer[n];
                                                int remaining = longLength - n - 1;
                                                if (forward >= 0) {
                                                    if (letter == shorter[forward]) {
                                                        forward++;
                                                    } else if (forward > 0 && letter == shorter[0]) {
                                                        forward = 1;
                                                    } else {
                                                        forward = 0;
                                                    }
                                                    if (remaining < shortLength - forward) {
                                                        forward = -1;
                                                    }
                                                }
                                                if (backward >= 0) {
                                                    if (letter == shorter[shortLength - backward - 1]) {
                                                        backward++;
                                                    } else if (backward > 0 && letter == shorter[shortLength - 1]) {
                                                        backward = 1;
                                                    } else {
                                                        backward = 0;
                                                    }
                                                    if (remaining < shortLength - backward) {
                                                        backward = -1;
                                                    }
                                                }
                                                // A full count either way means containment, and two
                                                // -1 counts mean no match can follow. At the last
                                                // letter one of these always holds, so the loop
                                                // always ends through a break.
                                                if (forward == shortLength || backward == shortLength) {
                                                    break;
                                                }
                                                if (forward < 0 && backward < 0) {
                                                    contained = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (contained) {
                                            accepted = false;
                                            break;
                                        }
                                    }
                                    if (accepted) {
                                        PuzzleSpec checkSpec = this.spec;
                                        // Only numeric word types get the duplicate checks below.
                                        if (checkSpec.wordType.numeric) {
                                            boolean allowsReverse = checkSpec.difficulty.symmetric;
                                            int length = word.length;
                                            long reversed;
                                            // With reversal allowed, a word whose ends differ
                                            // cannot read the same backwards, so the reversal is
                                            // not built; reversed = 0 makes palindrome false for
                                            // any non-zero key.
                                            if (word[0] != word[length - 1] && allowsReverse) {
                                                reversed = 0L;
                                            } else {
                                                long cellMask = (1L << this.bitsPerCell) - 1L;
                                                long packed = 0L;
                                                int shift = 32;
                                                for (int n = 0; n < word.length; n++) {
                                                    // Each code read from the key's high half is pushed
                                                    // in below the earlier ones, so fields 0..2 holding
                                                    // 1, 2, 3 come out holding 3, 2, 1; the low half is
                                                    // kept unchanged.
                                                    packed = packed << this.bitsPerCell | key >>> shift & cellMask;
                                                    shift += this.bitsPerCell;
                                                }
                                                reversed = packed << 32 | key & 0xffffffffL;
                                            }
                                            boolean palindrome = key == reversed;
                                            int mirrorCell;
                                            Direction mirror;
                                            // A palindrome with reversal allowed also excludes
                                            // mirrorCell, its last cell, read in direction mirror, from the conflict
                                            // search.
                                            if (palindrome && allowsReverse) {
                                                mirror = Direction.VALUES[(direction.ordinal() + 4) % 8];
                                                int mirrorIndex = this.slotIndex[direction.ordinal()];
                                                mirrorCell = (length - 1) * this.offsets[mirrorIndex] + origin;
                                            } else {
                                                mirrorCell = -1;
                                                mirror = null;
                                            }
                                            // The word must not already read from any other start
                                            // and slot. Unless it is a palindrome or reversal is
                                            // allowed, its reversed key must not read anywhere
                                            // either.
                                            accepted = !hasConflict(key, origin, direction, mirrorCell, mirror)
                                                    && (palindrome || allowsReverse || !hasConflict(reversed, origin, direction, -1, null));
                                        }
                                    }
                                    if (accepted) {
                                        int width = this.spec.width;
                                        // Back from flat index to coordinates: origin 23 on a
                                        // 10-wide grid gives x 3 and y 2; x goes into row and y
                                        // into column.
                                        int x = origin % width;
                                        int y = origin / width;
                                        Direction placedDirection = this.directions[d];
                                        EncodedPlacement placement;
                                        // The single cached placement is taken and cleared under
                                        // poolLock, so two callers cannot both take it; without a
                                        // cached one a new placement is built.
                                        synchronized (EncodedPlacement.poolLock) {
                                            placement = EncodedPlacement.cached;
                                            if (placement != null) {
                                                EncodedPlacement.cached = null;
                                                placement.length = word.length;
                                                System.arraycopy(word, 0, placement.data, 0, word.length);
                                                placement.row = x;
                                                placement.column = y;
                                                placement.direction = placedDirection;
                                            }
                                        }
                                        if (placement == null) {
                                            placement = new EncodedPlacement(word, x, y, placedDirection);
                                        }
                                        if (this.metrics != null) {
                                            throw new IllegalStateException("Cannot accept new placements after the puzzle is finished.");
                                        }
                                        this.placements.add(placement);
                                        char[][] grid = this.letters;
                                        Direction step = placement.direction;
                                        int dx = step.dx;
                                        PuzzleSpec puzzleSpec = this.spec;
                                        int gridWidth = puzzleSpec.width;
                                        int dy = step.dy;
                                        int cellStep = gridWidth * dy + dx;
                                        Alphabet alphabet = AlphabetFactory.forType(puzzleSpec.wordType);
                                        int cx = placement.row;
                                        int cy = placement.column;
                                        int cellIndex = gridWidth * cy + cx;
                                        MutableRect rect = this.bounds;
                                        // Resets bounds to empty; width 0 marks that nothing has
                                        // been written yet.
                                        rect.x = -1;
                                        rect.y = -1;
                                        rect.width = 0;
                                        rect.height = 0;
                                        for (int n = 0; n < word.length; n++) {
                                            byte letter = word[n];
                                            // Only empty cells are written, since cells shared
                                            // with earlier words already passed the fit check;
                                            // each written cell moves one count from code 0 to its
                                            // letter.
                                            if (this.cells[cellIndex] == 0) {
                                                if (cx < 0 || cy < 0) {
                                                    throw new IllegalArgumentException("Invalid grid cell: (" + cx + "," + cy + ")");
                                                }
                                                int rectWidth = rect.width;
                                                if (rectWidth == 0) {
                                                    rect.x = cx;
                                                    rect.y = cy;
                                                    rect.height = 1;
                                                    rect.width = 1;
                                                } else {
                                                    int rectX = rect.x;
                                                    if (cx < rectX) {
                                                        // Grows the box around the new cell: x 2 with width
                                                        // 3 covers 2..4, so cx 0 gives x 0 and width 5, and
                                                        // cx 6 gives width 5.
                                                        rect.width = rectX - cx + rectWidth;
                                                        rect.x = cx;
                                                    } else if (cx >= rectWidth + rectX) {
                                                        rect.width = cx - rectX + 1;
                                                    }
                                                    int rectY = rect.y;
                                                    if (cy < rectY) {
                                                        rect.height = rectY - cy + rect.height;
                                                        rect.y = cy;
                                                    } else if (cy >= rect.height + rectY) {
                                                        rect.height = cy - rectY + 1;
                                                    }
                                                }
                                                // letters is indexed [x][y], while cells uses y *
                                                // width + x.
                                                grid[cx][cy] = alphabet.letters()[letter];
                                                this.cells[cellIndex] = letter;
                                                this.cellCounts[0]--;
                                                this.cellCounts[letter]++;
                                            }
                                            cx += dx;
                                            cy += dy;
                                            cellIndex += cellStep;
                                        }
                                        // Width 0 means no cell was written, so the indexes need
                                        // no update.
                                        if (rect.width != 0) {
                                            // Cell codes changed, so the bucket lists are rebuilt
                                            // and reshuffled before the runs are refreshed.
                                            rebuildIndex();
                                            PuzzleSpec dims = this.spec;
                                            int areaWidth = dims.width;
                                            int areaHeight = dims.height;
                                            int left = rect.x;
                                            int top = rect.y;
                                            int right;
                                            if (rect.width == 0) {
                                                right = -1;
                                            } else {
                                                right = rect.width + left - 1;
                                            }
                                            int bottom;
                                            if (rect.height == 0) {
                                                bottom = -1;
                                            } else {
                                                bottom = rect.height + top - 1;
                                            }
                                            // Refresh the packed masks of every run that may cover the changed area.
                                            for (int w = 0; w < this.slotCount; w++) {
                                                Direction runDirection = this.directions[w];
                                                int offset = this.offsets[w];
                                                // A run starting up to cellsPerLong - 1 steps before
                                                // a changed cell can cover it, so the box is widened
                                                // against the direction and clipped to the grid:
                                                // with 6-cell runs and dx 1, minX becomes left - 5,
                                                // but at least 0.
                                                int reachX = runDirection.dx * (this.cellsPerLong - 1);
                                                int reachY = (this.cellsPerLong - 1) * runDirection.dy;
                                                int minX = Math.max(0, Math.min(left, left - reachX));
                                                int minY = Math.max(0, Math.min(top, top - reachY));
                                                int maxX = Math.min(areaWidth - 1, Math.max(right, right - reachX));
                                                int maxY = Math.min(areaHeight - 1, Math.max(bottom, bottom - reachY));
                                                for (; minY <= maxY; minY++) {
                                                    int rowStart = areaWidth * minY;
                                                    for (int px = minX; px <= maxX; px++) {
                                                        int at = px + rowStart;
                                                        long runMask = this.masksBySlot[w][at];
                                                        // Full runs cannot change and are skipped.
                                                        if ((runMask & this.fullMask) != this.fullMask) {
                                                            int sx = px;
                                                            int sy = minY;
                                                            for (int n = 0; n < this.cellsPerLong; n++) {
                                                                long slotMask = this.masks[n];
                                                                // Only fields that are still empty are read; a cell
                                                                // still holding 0 leaves its field empty.
                                                                if ((runMask & slotMask) == 0L) {
                                                                    long code = this.cells[n * offset + at];
                                                                    if (code != 0L) {
                                                                        runMask |= slotMask | code << this.bitsPerCell * n;
                                                                    }
                                                                }
                                                                // Stops before the next field leaves the grid, so
                                                                // runs near an edge stay partly empty instead of
                                                                // wrapping onto the next row.
                                                                sx += runDirection.dx;
                                                                if (sx < 0 || sx >= areaWidth) {
                                                                    break;
                                                                }
                                                                sy += runDirection.dy;
                                                                if (sy < 0 || sy >= areaHeight) {
                                                                    break;
                                                                }
                                                            }
                                                            this.masksBySlot[w][at] = runMask;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Index of the word just added, which is already in
                                        // placements.
                                        int stage = stage();
                                        // changed ends up true only when this call recomputed the
                                        // scores.
                                        this.changed = false;
                                        if (!this.locked) {
                                            int group = Ordinals.ordinal(placement.direction.group);
                                            this.counts[group]++;
                                            PuzzleParams puzzleParams = this.settings;
                                            Placement bias;
                                            if (stage >= 3) {
                                                bias = null;
                                            } else {
                                                // For the first three words, a draw in 0..1000 at or
                                                // below ipa picks that stage's bias and anything
                                                // else gives NEUTRAL. From stage 3 on there is no
                                                // bias, and only then are scores rebalanced.
                                                bias = puzzleParams.cache.nextInt(1001) <= puzzleParams.ipa ? puzzleParams.placements[stage] : Placement.NEUTRAL;
                                            }
                                            if (bias == null) {
                                                int low = Integer.MAX_VALUE;
                                                int high = 0;
                                                for (int value : this.counts) {
                                                    low = Math.min(low, value);
                                                    high = Math.max(high, value);
                                                }
                                                if (high != low) {
                                                    float spread = high - low;
                                                    this.changed = true;
                                                    for (int w = 0; w < this.slotCount; w++) {
                                                        // Scores fall linearly from 1000 for the least used
                                                        // group to 0 for the most used: with low 2 and high
                                                        // 5, a count of 2 gives 1000, 3 gives 667 and 5
                                                        // gives 0.
                                                        this.scores[w] = Math.max(0, Math.min(1000, Math.round((1.0f - (this.counts[Ordinals.ordinal(this.directions[w].group)] - low) / spread) * 1000.0f)));
                                                    }
                                                }
                                            }
                                        }
                                        return 1;
                                    }
                                    // The first fitting direction was rejected, and no other
                                    // candidate is tried.
                                    return 3;
                                }
                            }
                        }
                    }
                    if (slot == size) {
                        slot = 1;
                    } else {
                        slot++;
                    }
                }
            }
            if (++position == positions) {
                position = 0;
            }
        }
        // No anchor position gave a fitting direction.
        return 2;
    }

    /**
     * Rebuilds buckets from cells and cellCounts as a counting sort, then shuffles each list.
     * cellCounts must match cells exactly, because each list's space is sized by its count.
     */
    public final void rebuildIndex() {
        int maxCode = this.spec.wordType.symbolCount;
        // Lists begin after the start table, so a start of 0 can mark a code with no cells.
        int next = maxCode + 1;
        for (int code = 0; code <= maxCode; code++) {
            int count = this.cellCounts[code];
            if (count > 0) {
                this.buckets[code] = next;
                this.buckets[next] = count;
                // The first list entry doubles as a fill cursor that counts down from count, and
                // the last cell written overwrites it.
                this.buckets[next + 1] = count;
                next += count + 1;
            } else {
                this.buckets[code] = 0;
            }
        }
        int area = this.spec.area;
        for (int cell = 0; cell < area; cell++) {
            int start = this.buckets[this.cells[cell]];
            // For count 3 at start 10, cells fill entries 13, 12 and 11 in turn.
            int slot = this.buckets[start + 1]--;
            this.buckets[slot + start] = cell;
        }
        for (int code = 0; code <= maxCode; code++) {
            int start = this.buckets[code];
            if (start > 0) {
                int size = this.buckets[start];
                if (size > 1) {
                    int first = start + 1;
                    int last = size + first;
                    while (--last >= first) {
                        // Fisher-Yates shuffle of the entries first..last, so tryPlace meets the
                        // candidate cells in random order.
                        int pick = this.random.nextInt(last - first + 1) + first;
                        int swap = this.buckets[last];
                        this.buckets[last] = this.buckets[pick];
                        this.buckets[pick] = swap;
                    }
                }
            }
        }
    }

    /**
     * Picks a new fill ratio, from 0.6 to 1 scaled by difficultyFactor, at which direction
     * balancing is switched off, and switches balancing on again.
     */
    public final void chooseThreshold() {
        // A draw of 0.5 with factor 0.7 gives (0.6 + 0.2) * 0.7 = 0.56.
        this.threshold = (0.6f + 0.4f * this.random.nextFloat()) * this.difficultyFactor;
        this.locked = false;
    }

    /** The index of the word placed last (0 for the first word). */
    public final int stage() {
        // Returns -1 while no word is placed.
        return this.placements.size() - 1;
    }

    public final Metrics getMetrics() {
        Metrics result = this.metrics;
        if (result == null) {
            throw new IllegalStateException("Cannot get quality metrics until the puzzle is finished.");
        }
        return result;
    }

    public final boolean hasConflict(long key, int cell, Direction direction, int otherCell, Direction otherDirection) {
        // First letter code, from the lowest field of the key's high half.
        int code = (int) (key >>> 32 & (1L << this.bitsPerCell) - 1L);
        int start = this.buckets[code];
        if (start <= 0) {
            return false;
        }
        // A null direction or a cell of -1 never matches, so nothing is skipped for that pair.
        int skip = direction != null ? this.slotIndex[direction.ordinal()] : -1;
        int otherSkip = -1;
        if (otherDirection != null) {
            otherSkip = this.slotIndex[otherDirection.ordinal()];
        }
        int size = this.buckets[start];
        for (int k = 1; k <= size; k++) {
            int candidate = this.buckets[start + k];
            for (int w = 0; w < this.slotCount; w++) {
                if ((cell != candidate || skip != w) && (otherCell != candidate || otherSkip != w)) {
                    // Forcing the run's high half to all ones leaves the key's codes there
                    // unchanged. The test is then whether the run's codes under the key's mask
                    // equal the key's codes, so unlike the fit check in tryPlace, empty cells in
                    // the run fail it.
                    long combined = (this.masksBySlot[w][candidate] | 0xffffffff00000000L) & key;
                    if (((combined >>> 32 ^ combined) & 0xffffffffL) == 0L) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shuffles the direction slots, moving directions, scores, offsets, strides and masksBySlot rows
     * together so slot w stays consistent across all of them.
     */
    public final void sortWords() {
        int maxLength = this.spec.maxLength;
        for (int slot = this.slotCount - 1; slot >= 0; slot--) {
            // Fisher-Yates: each slot swaps with a random slot at or below it.
            int other = this.random.nextInt(slot + 1);
            Direction direction = this.directions[slot];
            int score = this.scores[slot];
            int offset = this.offsets[slot];
            int stride = this.strides[slot];
            long[] runMasks = this.masksBySlot[slot];
            this.directions[slot] = this.directions[other];
            this.scores[slot] = this.scores[other];
            this.offsets[slot] = this.offsets[other];
            this.strides[slot] = this.strides[other];
            this.masksBySlot[slot] = this.masksBySlot[other];
            this.directions[other] = direction;
            this.scores[other] = score;
            this.offsets[other] = offset;
            this.strides[other] = stride;
            this.masksBySlot[other] = runMasks;
            // The slot is final once swapped, so its origin offsets can be set: position
            // 3 with offset 11 gives -33. The loop runs down to 0 so that slot 0 gets them too.
            for (int position = 0; position < maxLength; position++) {
                this.indexes[position][slot] = -position * this.offsets[slot];
            }
        }
        // Rebuilt after the shuffle, so each enabled direction maps to its new slot and disabled
        // ones stay -1.
        Arrays.fill(this.slotIndex, -1);
        for (int slot = 0; slot < this.slotCount; slot++) {
            this.slotIndex[this.directions[slot].ordinal()] = slot;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        Board other = (Board) obj;
        boolean finished = this.metrics != null;
        boolean otherFinished = other.metrics != null;
        // Stays 1 when only other is finished.
        int result = 1;
        if (finished && otherFinished) {
            result = getMetrics().compareQuality(other.getMetrics());
        } else if (finished) {
            result = -1;
        } else if (!otherFinished) {
            result = 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(1000);
        builder.append(" \n");
        char[][] grid = this.letters;
        // One grid row per line, with cells separated by spaces and '\0' shown as '.'; after the
        // grid comes one line per placement.
        for (int y = 0; y < this.spec.height; y++) {
            builder.append("   ");
            for (int x = 0; x < this.spec.width; x++) {
                if (x != 0) {
                    builder.append(' ');
                }
                char letter = grid[x][y];
                if (letter == '\0') {
                    letter = '.';
                }
                builder.append(letter);
            }
            builder.append('\n');
        }
        builder.append(" \n");
        for (EncodedPlacement placement : (List<EncodedPlacement>) this.placements) {
            builder.append(placement);
            builder.append('\n');
        }
        return builder.toString();
    }
}
