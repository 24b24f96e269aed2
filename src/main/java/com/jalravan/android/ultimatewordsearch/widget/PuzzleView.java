/*
 * Renders a word-search puzzle held in a SavedPuzzle and routes touches to a pluggable selection
 * handler. onMeasure fits the view's height to the grid's aspect ratio. Each onDraw lays out the
 * grid, storing the square cell size in cellSize and the centred grid area in gridRect.
 * onTouchEvent passes grid-local points and cellSize to the handler, which edits the shared
 * cellState that onDraw paints as the live selection. Letters come from a cached string copy of
 * the puzzle grid. A stopped puzzle is drawn blurred, with a stats box and arrow marker on top.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.ThemeAttrs;

import app.puzzle.config.Direction;
import app.puzzle.config.PuzzleSpec;

import app.puzzle2.ColourPalette;
import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

import ui.SelectionHost;

import stats.StatsFormatter;

import timing.TimeFormat;

import logging.ErrorLog;

import selection.DragSelectionHandler;
import selection.SelectionListener;
import selection.SwipeSelectionHandler;
import selection.TapSelectionHandler;

import text.ActivityHelper;

import java.util.ArrayList;

/**
 * Draws the word-search grid, found-word strokes, the live selection and, once isPuzzleStopped()
 * holds, a blurred stats box with an arrow marker. Grid cells are indexed [column][row]
 * throughout.
 */
public class PuzzleView extends View {
    /**
     * Side of one square cell in pixels, recomputed by every onDraw as the smaller of the per-cell
     * width and height that fit the padded area, or 0 when nothing can be laid out; drawing and
     * touch handling read the value left by the last frame.
     */
    public float cellSize;
    public boolean monochromeHighlighting;
    /**
     * Letter style option applied when the drawable grid is built; the value 1 turns every letter
     * to upper case, other values keep the puzzle's characters.
     */
    public int characterSubset;
    /**
     * Subset that the cached drawableGrid was built with, so setCharacterSubset can tell whether
     * the cache is stale.
     */
    public int drawnCharacterSubset;
    /**
     * Set when the selection handler reports that a selection ended; further events of the same
     * gesture are swallowed until the next ACTION_DOWN clears it.
     */
    public boolean selectionConsumed;
    public SavedPuzzle puzzle;
    /**
     * Cache of one-letter strings indexed [column][row]; null means getDrawableGrid must rebuild
     * it on next use.
     */
    public String[][] drawableGrid;
    public ActivityHelper selectionMode;
    public Bitmap bitmap;
    public final Paint textPaint;
    public final Paint statsPaint;
    public final Paint linePaint;
    public final Paint circlePaint;
    public final Paint highlightPaint;
    public final Paint shadowPaint;
    /**
     * Marker shape built once around the origin in the constructor; onDraw copies it, shifted into
     * place, into arrowPath so this template is never moved.
     */
    public final Path markerPath;
    public final Path arrowPath;
    /**
     * Live selection shared with the selection handler: the handler edits it during touches and
     * onDraw draws it on top as a highlighted word.
     */
    public final PlacedWord cellState;
    /** Dynamic grid bounding rect. */
    public final Rect gridRect;
    public final Drawable background;
    public final float statsTextSize;
    public final ColourPalette colorTable;

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Bitmap getBitmap() {
        final Rect bounds = this.gridRect;
        if (bounds.isEmpty()) {
            return null;
        }

        final int w = bounds.width(), h = bounds.height();

        // If this grid has a bitmap and it is not the same size.
        if (bitmap != null) {
            final int currentWidth = bitmap.getWidth(), currentHeight = bitmap.getHeight();
            if (currentWidth != w || currentHeight != h) {
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

                System.gc();
            }
        }

        // Allocate bitmap for when there isn't one yet.
        if (bitmap == null) {
            try {
                final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e1) {
                // If allocation failed, try again in a moment.
                ErrorLog.warn(this, "Failed to allocate bitmap on first attempt. Retrying....", null);
                System.gc();

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e2) {
                }

                final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            }
        }

        return bitmap;
    }

    /**
     * Draws each letter centred in its cell: the x centre is x*cellSize plus half a cell, and
     * textY moves the baseline so the glyph box between ascent and descent is vertically centred.
     * With cellSize 80 the text size is 52.8 and the centre of column 2 sits at 200. The grid must
     * hold at least columns by rows entries.
     */
    public final void drawLetters(Canvas canvas, final String[][] grid, int columns, int rows) {
        final Paint p = textPaint;
        p.setTextSize(cellSize * 0.66f);
        final float padding = cellSize / 2;
        final float textY = cellSize / 2 - (p.descent() + p.ascent()) / 2;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                canvas.drawText(grid[x][y], x * cellSize + padding, cellSize * y + textY, p);
            }
        }
    }

    /**
     * Draws one word as a thick rounded stroke through its cells and, when highlight is set and a
     * grid is given, redraws its letters on top. Words not found or without text are skipped; the
     * live cellState is marked found in the constructor, so for it only a null word skips drawing.
     * The word's row field supplies the x cell index and column the y index.
     */
    public final void drawCell(Canvas canvas, final PlacedWord placedWord, boolean highlight, final String[][] grid) {
        if (!placedWord.found || placedWord.word == null) return;

        // Line.
        final int wordColor = monochromeHighlighting ? colorTable.greyColour
                : colorTable.colours[(0x7fffffff & placedWord.highlight) % ColourPalette.HUE_COUNT];
        linePaint.setColor(highlight ? wordColor + 0x40000000 : wordColor);

        final float padding = cellSize / 2;

        final float cx = placedWord.row * cellSize + padding;
        final float cy = cellSize * placedWord.column + padding;

        final Direction direction = placedWord.direction;
        final int selectionCount = placedWord.length();

        // A one-letter selection in swipe mode has no direction to draw a line along, so it is
        // shown as a filled circle in the word colour with an outline in the text colour.
        if ((selectionCount == 1) && (selectionMode instanceof SwipeSelectionHandler)) {
            // Draw circle outline and line/circle like the icon.
            linePaint.setStrokeWidth(0);
            final float radius = 0.45f * cellSize;
            canvas.drawCircle(cx, cy, radius, linePaint);
            canvas.drawCircle(cx, cy, radius, circlePaint);
        } else {
            final float radius = cellSize / 8;

            // Last cell of the word, or -1 when nothing is selected.
            final int endCellX = selectionCount == 0 ? -1 : placedWord.row + (selectionCount - 1) * placedWord.direction.dx;
            final int endCellY = selectionCount == 0 ? -1 : placedWord.column + (selectionCount - 1) * placedWord.direction.dy;

            // Transform word position into pixels for 'canvas.drawLine'
            final float endX = cellSize * endCellX + padding, endY = cellSize * endCellY + padding;
            linePaint.setStrokeWidth(0.68f * cellSize);
            // Both ends are pushed outward by an eighth of a cell along the direction. Example:
            // cellSize 80 and a four-letter word starting at row 2, column 3 with dx 1, dy 0 give
            // a centre of (200, 280), an end cell of (5, 3) at (440, 280), and a line from x 190
            // to x 450.
            final float offsetX = direction.dx * radius;
            final float offsetY = direction.dy * radius;
            canvas.drawLine(cx - offsetX, cy - offsetY, endX + offsetX, endY + offsetY, linePaint);
        }

        if (highlight && grid != null) {
            // Text.
            final Paint p = textPaint;
            p.setTextSize(cellSize * 0.66f);
            final float textPadding = cellSize / 2;
            final float textY = textPadding - (p.descent() + p.ascent()) / 2;
            int cellX = placedWord.row, cellY = placedWord.column;
            // Walks the word one cell at a time along its direction, overdrawing each letter so it
            // stays legible above the stroke; bold is turned off after each letter because
            // textPaint is shared with drawLetters.
            for (int i = 0; i < selectionCount; i++) {
                final boolean isBold = ((selectionCount == 1) && (selectionMode instanceof SwipeSelectionHandler));
                p.setFakeBoldText(isBold);
                String letter = grid[cellX][cellY];

                canvas.drawText(letter, cellX * cellSize + textPadding, cellSize * cellY + textY, p);

                p.setFakeBoldText(false);
                cellX += direction.dx;
                cellY += direction.dy;
            }
        }
    }

    /**
     * Picks the handler: line selection uses a swipe or drag handler that honours allowReverse,
     * otherwise a tap handler is used. The new handler gets the host and clears cellState, so no
     * selection carries over from the previous mode, and then the view is redrawn.
     */
    public final void setWordSelectionMode(boolean lineSelection, boolean allowReverse, boolean swipe, SelectionHost options) {
        final ActivityHelper mode;
        if (lineSelection) {
            mode = swipe ? new SwipeSelectionHandler(allowReverse) : new DragSelectionHandler(allowReverse);
        } else {
            mode = new TapSelectionHandler();
        }
        selectionMode = mode;

        mode.host = options;
        mode.clearSelection(cellState);
        invalidate();
    }

    /**
     * Builds the cache lazily from the puzzle's char grid, sized by the spec's width and height
     * but filled over the char array's own extent, and records the subset used. A puzzle must be
     * set, since the char grid's length is read. Later calls return the same arrays until
     * drawableGrid is set to null again.
     */
    public String[][] getDrawableGrid() {
        if (drawableGrid == null) {
            // Copy puzzle grid because it may have to be altered based on characterSubset option.
            final int w = getPuzzleWidth(), h = getPuzzleHeight();
            drawableGrid = new String[w][h];

            final char[][] puzzleGrid = getPuzzleGrid();
            final String[][] g = drawableGrid;

            final boolean toUpperCase = (characterSubset == 1);
            final int iW = puzzleGrid.length, iH = puzzleGrid[0].length;
            for (int y = 0; y < iH; ++y) {
                for (int x = 0; x < iW; ++x) {
                    char c = puzzleGrid[x][y];
                    g[x][y] = Character.toString(toUpperCase ? Character
                            .toUpperCase(c) : c);
                }
            }

            drawnCharacterSubset = characterSubset;
        }

        return drawableGrid;
    }

    public char[][] getPuzzleGrid() {
        return puzzle != null ? puzzle.letters : null;
    }

    /**
     * Order matters: the selection is cleared for a stopped puzzle before anything is drawn, the
     * layout pass fixes cellSize and gridRect, found words go under the letters, the stats overlay
     * follows, the live selection is drawn last inside the grid, and the background overlay is
     * painted after the canvas is restored so it uses view coordinates.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (isPuzzleStopped()) {
            final SelectionListener mode = selectionMode;
            if (mode != null) {
                mode.clearSelection(cellState);
            }
        }
        super.onDraw(canvas);

        final int width = getWidth(), height = getHeight();
        // Returning true from the hook drops the cached letters so they are rebuilt for this
        // frame.
        if (shouldResetGrid(width, height)) {
            drawableGrid = null;
        }

        final int puzzleWidth = getPuzzleWidth(), puzzleHeight = getPuzzleHeight();
        final Rect bounds = this.gridRect;

        // Do not lay out the grid if this view has 0 size or if there is no puzzle loaded.
        if (width > 0 && height > 0 && puzzleWidth > 0 && puzzleHeight > 0) {
            final int paddingLeft = getPaddingLeft(), paddingTop = getPaddingTop(), paddingRight = getPaddingRight(), paddingBottom = getPaddingBottom();
            final int availableWidth = width - paddingLeft - paddingRight;
            final int availableHeight = height - paddingTop - paddingBottom;

            // Cells stay square by taking the smaller scale. Example: a 1000 by 800 area with a 12
            // by 10 grid gives sx 83.3 and sy 80, so cellSize is 80, the grid is 960 by 800, and
            // it is offset 20 pixels horizontally.
            final float sx = availableWidth / (float) puzzleWidth;
            final float sy = availableHeight / (float) puzzleHeight;

            // Resulting size.
            final int calculatedSizeX = Math.round(puzzleWidth * (cellSize = Math.min(sx, sy))), calculatedSizeY = Math.round(puzzleHeight * cellSize);

            // Center the grid within the padded area.
            final int marginX = (availableWidth - calculatedSizeX) / 2, marginY = (availableHeight - calculatedSizeY) / 2;

            bounds.set(paddingLeft + marginX, paddingTop + marginY, width - paddingRight - marginX, height - paddingBottom - marginY);
        } else {
            cellSize = 0;
            bounds.set(0, 0, 0, 0);
        }

        if (puzzle != null && !bounds.isEmpty()) {
            final int saveCount = canvas.save();
            // Everything drawn until restoreToCount uses grid-local coordinates, with the origin
            // at the grid's top-left corner.
            canvas.translate(bounds.left, bounds.top);
            final int clipWidth = bounds.width(), clipHeight = bounds.height();
            if (puzzle != null) {
                final boolean stopped = isPuzzleStopped();

                final Paint textPaint = this.textPaint, linePaint = this.linePaint;

                // The blur is set on the shared line and text paints, so it must be removed again
                // before the live selection is drawn; its radius is a fifth of a cell.
                if (stopped) {
                    // Apply blur filter based on cell size.
                    BlurMaskFilter shadowFilter = null;
                    if (cellSize > 0 && cellSize < Float.MAX_VALUE) {
                        final float lightScatterWidth = cellSize / 5;
                        shadowFilter = new BlurMaskFilter(lightScatterWidth, BlurMaskFilter.Blur.NORMAL);
                    }

                    linePaint.setMaskFilter(shadowFilter);
                    textPaint.setMaskFilter(shadowFilter);
                }

                // Draw found words.
                final ArrayList<PlacedWord> foundWordSelections = (ArrayList) puzzle.getFoundWords();

                for (int i = 0, iW = foundWordSelections.size(); i < iW; i++) {
                    drawCell(canvas, foundWordSelections.get(i), false, null);
                }

                // Draw letters.
                drawLetters(canvas, getDrawableGrid(), getPuzzleWidth(), getPuzzleHeight());

                if (stopped) {
                    // Disable blur filter.
                    linePaint.setMaskFilter(null);
                    textPaint.setMaskFilter(null);

                    // Stats overlay.
                    if (puzzle != null) {
                        // Stats layout scales with the grid width: for a 960-pixel grid the margin
                        // is 48 and rowHeight 96, the box may be at most 768 wide, starts at y
                        // 105.6 and is 336 tall, and the three lines sit on baselines 192, 288 and
                        // 384.
                        final int rows = 3;
                        final float drawWidth = clipWidth;
                        final float centerX = drawWidth / 2;
                        final float statsMargin = drawWidth / 20;
                        final float rowHeight = statsMargin * 2;

                        final Paint p = this.statsPaint;
                        p.setTextSize(statsMargin);

                        final Resources res = getContext().getResources();
                        final String[] statsLines = new String[rows];
                        final PuzzleSpec puzzleSpec = puzzle.spec;
                        final String header = res.getString(R.string.stats_division);

                        statsLines[0] = String.format(header,
                                StatsFormatter.formatSize(getContext(), puzzleSpec.size),
                                puzzleSpec.width,
                                puzzleSpec.height,
                                StatsFormatter.formatDifficulty(puzzleSpec.difficulty, getContext()));

                        final int totalWords = puzzle.getWordCount();
                        // Percentage of words found, computed in float so it keeps fractional
                        // digits for the format string.
                        final float progress = puzzle.foundCount * 100f / totalWords;
                        statsLines[1] = String.format(res.getString(R.string.stats_progress),
                                puzzle.foundCount,
                                totalWords,
                                progress);

                        if (puzzle.timed) {
                            String timeText = TimeFormat.format(puzzle.getElapsedTime(), puzzle.isSolved(), false, true);
                            statsLines[2] = String.format(res.getString(R.string.stats_time), timeText,
                                    puzzle.getWordsPerMinute());
                        } else {
                            statsLines[2] = res.getString(R.string.stats_is_untimed);
                        }

                        // Calculate box extents.
                        final float boxWidthMax = drawWidth - 0.1f * drawWidth * 2;
                        p.setTextSize(statsTextSize);

                        float boxTextWidthMax = 0;
                        int widestRow = 0;
                        // Measures each line at the themed text size and keeps the widest, whose
                        // index is reused later to size the box.
                        for (int i = 0; i < rows; i++) {
                            final String line = statsLines[i];
                            final float size = p.measureText(line);

                            if (size > boxTextWidthMax) {
                                boxTextWidthMax = size;
                                widestRow = i;
                            }
                        }

                        // Shrink text to fit the maximum box width.
                        if (boxTextWidthMax > boxWidthMax) {
                            // Scales the text size by the overflow ratio. Example: a widest line
                            // of 1000 pixels at size 40 against a 768 limit gives size 30.72.
                            final float measuredSize = boxWidthMax / boxTextWidthMax * statsTextSize;
                            p.setTextSize(measuredSize);
                        }

                        // Compute text bounding box to actual measured width.
                        final float boxWidth = 0.05f * drawWidth * 2 + p.measureText(statsLines[widestRow]);
                        final float boxLeft = (drawWidth - boxWidth) / 2, boxTop = 1.1f * rowHeight;
                        final float boxHeight = (rows + 0.5f) * rowHeight;

                        final Paint shadowPaint = this.shadowPaint;
                        canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight, shadowPaint);

                        // Draw stats text.
                        for (int i = 0; i < rows; i++) {
                            canvas.drawText(statsLines[i], centerX, (i + 2f) * rowHeight, p);
                        }

                        // Draw arrow marker.
                        final float translateX = centerX;
                        // The marker sits below the stats box, at 6.5 row heights or at the grid's
                        // vertical middle, whichever is lower on screen.
                        final float translateY = Math.max(rowHeight * 6.5f, clipHeight / 2f);

                        // Path.offset with a destination writes the shifted copy into arrowPath
                        // and leaves markerPath at the origin, so each frame starts from the same
                        // template.
                        markerPath.offset(translateX, translateY, arrowPath);

                        // Drawn first with the blurred shadow paint and then with the highlight
                        // paint on top.
                        canvas.drawPath(arrowPath, shadowPaint);
                        canvas.drawPath(arrowPath, highlightPaint);
                    }
                }
            }

            // Draw selected word.
            drawCell(canvas, cellState, true, getDrawableGrid());

            canvas.restoreToCount(saveCount);
        }

        // Draw background overlay.
        if (background != null) {
            // Spans from the view's top edge down to the drawable's intrinsic height.
            background.setBounds(0, 0, getRight(), background.getIntrinsicHeight());
            background.draw(canvas);
        }
    }

    /**
     * Width is taken from the spec, or 100 when unspecified. Height follows the spec, with AT_MOST
     * capped by a minimum aspect ratio from resources. Then, when a puzzle is loaded and the view
     * is not a SplashPuzzleView, the height is reduced to fit square cells exactly. Example: 600
     * by 900 of content for a 10 by 12 grid gives scales 60 and 75, so the height becomes 720 plus
     * padding.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured dimension.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            w = 100;
        }

        final int searchSize = w - getPaddingLeft() - getPaddingRight();
        final int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();
        int measuredHeight = h - paddingTop - paddingBottom;

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // Only limit the height by the minimum aspect ratio when width is the smaller side.
                if (searchSize <= measuredHeight) {
                    final float ratio = getContext().getResources().getFraction(R.fraction.wsMinGridAspectRatio, 1, 1);
                    // Example: a width of 600 with a ratio of 0.8 caps the height at 750.
                    h = Math.min(h, Math.round(w / ratio));
                }
                break;
            default:
                h = 100;
        }

        measuredHeight = h - paddingTop - paddingBottom;

        if (!(this instanceof SplashPuzzleView)) {
            // Fit the height to the grid's aspect ratio.
            final int puzzleWidth = getPuzzleWidth();
            final int puzzleHeight = getPuzzleHeight();
            if (puzzleWidth > 0 && puzzleHeight > 0) {
                final float sx = (float) searchSize / puzzleWidth, sy = measuredHeight / (float) puzzleHeight;
                final float s = Math.min(sx, sy);
                h = (int) (s * puzzleHeight) + paddingTop + paddingBottom;
            }
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked strips the pointer index, so multi-touch events compare equal to the
        // plain action constants.
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            selectionConsumed = false;
        }

        if (selectionConsumed) {
            return true;
        }

        if (puzzle != null && isEnabled()) {
            // Get grid coordinates of event.
            final int eventX = (int) event.getX(), eventY = (int) event.getY();
            final Rect bounds = gridRect;
            // The handler gets grid-local pixels plus whether the raw point lies inside gridRect;
            // both depend on gridRect and cellSize from the last onDraw.
            final int localX = eventX - bounds.left, localY = eventY - bounds.top;

            if (getWordSelectionMode() != null) {
                final int status = getWordSelectionMode().onSelectionEvent(puzzle, cellState, localX, localY, bounds.contains(eventX, eventY), cellSize, action);

                // A single selection has ended.
                if (status == 1) {
                    selectionConsumed = true;
                }

                // Do not invalidate if the selection was rejected.
                if (status != 3) {
                    this.invalidate();
                }
            }
        }

        // Return 'true' to continuously receive touch events.
        return true;
    }

    /**
     * The cache is dropped only when the new subset differs from the one it was built with;
     * otherwise it is kept.
     */
    public void setCharacterSubset(int subset) {
        if ((characterSubset = subset) != drawnCharacterSubset && drawableGrid != null) {
            // Subset has changed since the grid was built.
            drawableGrid = null;
        }
    }

    /**
     * The cached grid is dropped and a layout is requested because the letters and the measured
     * height both derive from the puzzle. The selection is reset whether or not a puzzle is given,
     * through the handler when one is set.
     */
    public void setPuzzle(SavedPuzzle p) {
        puzzle = p;
        drawableGrid = null;

        if (p != null) {
            requestLayout();

            // Stopped puzzles are drawn with BlurMaskFilter, which hardware-accelerated drawing
            // does not support, so those need a software layer.
            this.setLayerType(isPuzzleStopped() ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);

            invalidate();
        }

        // Force selection to reset.
        final SelectionListener mode = selectionMode;
        if (mode != null) {
            mode.clearSelection(cellState);
        } else {
            // No selection handler, just reset cell state.
            cellState.word = null;
        }
    }

    /**
     * Creates all paints and paths once so onDraw allocates none of them, reads theme colours and
     * sizes from the styled attributes, and builds the marker template. Defaults are black text, a
     * marker size and stats text size of 40, a translucent grey highlight and a translucent white
     * shadow.
     */
    public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        new Paint();
        textPaint = new Paint();
        statsPaint = new Paint();
        linePaint = new Paint();
        circlePaint = new Paint();
        highlightPaint = new Paint();
        shadowPaint = new Paint();
        markerPath = new Path();
        arrowPath = new Path();
        cellState = new PlacedWord();
        gridRect = new Rect();

        // Attributes.
        final TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.puzzleViewAttrs, 0, 0);
        // Attributes are read by index into ThemeAttrs.puzzleViewAttrs, so these indices must
        // follow that array's order; the typed array is recycled once all values are read.
        final int textColor = a.getColor(2, Color.BLACK);

        background = a.getDrawable(0);

        final int colorTableAddon = a.getColor(1, 0);
        final float markerSize = a.getDimension(5, 40f);
        statsTextSize = a.getDimension(6, 40f);

        highlightPaint.setColor(a.getColor(4, 0x80808080));
        shadowPaint.setColor(a.getColor(3, 0x80FFFFFF));
        a.recycle();
        // Create color generator for puzzle words.
        colorTable = new ColourPalette(colorTableAddon);

        // Foreground text paint.
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Selection line paint.
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Circle outline paint.
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(0);
        circlePaint.setColor(textColor);

        // Marking the live selection as found lets drawCell draw it, since drawCell skips words
        // that are not found.
        cellState.found = true;

        // Rounded box with an arrow.
        final float m = markerSize;
        final float radius = 0.1f * m;
        final float r = 0.707f * m;
        final RectF outline = new RectF(-r, -r, r, r);
        markerPath.setFillType(Path.FillType.WINDING);
        markerPath.addRoundRect(outline, radius, radius, Path.Direction.CW);

        final Path arrow = new Path();
        arrow.setFillType(Path.FillType.WINDING);
        final float s0 = m * 0.6f;
        arrow.moveTo(s0 / 1.8f, 0);
        arrow.rLineTo(-s0, -s0 * 0.57735f);
        arrow.rLineTo(0, s0 * 2 * 0.57735f);
        arrow.close();
        markerPath.addPath(arrow);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        // Stats/shadow paint.
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The blur, a quarter of the marker size, softens both the stats box and the marker shadow
        // drawn with this paint.
        shadowPaint.setMaskFilter(new BlurMaskFilter(markerSize / 4, BlurMaskFilter.Blur.NORMAL));

        // Stats text.
        statsPaint.setAntiAlias(true);
        // Stats text reuses the highlight colour, so this line must follow the highlight colour
        // being set above.
        statsPaint.setColor(highlightPaint.getColor());
        statsPaint.setTextAlign(Paint.Align.CENTER);
        statsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Hook called by onDraw with the current view size; returning true makes onDraw discard the
     * cached letter grid.
     */
    public boolean shouldResetGrid(final int width, final int height) {
        return false; // Default implementation does nothing.
    }

    public final boolean isPuzzleStopped() {
        return puzzle != null && puzzle.isStopped();
    }

    /**
     * Both dimensions return 0 without a puzzle, which onDraw and onMeasure treat as nothing to
     * lay out.
     */
    public int getPuzzleHeight() {
        return puzzle != null ? puzzle.spec.height : 0;
    }

    public int getPuzzleWidth() {
        return puzzle != null ? puzzle.spec.width : 0;
    }

    public SelectionListener getWordSelectionMode() {
        return selectionMode;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setMonochromeHighlightingEnabled(boolean enabled) {
        monochromeHighlighting = enabled;
    }
}
