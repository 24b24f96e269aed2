package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalravan.android.ultimatewordsearch.ThemeAttrs;
import com.google.android.gms.internal.measurement.l3_2;

import app.puzzle.config.GridSize;

import grid.Grid;

import logging.ErrorLog;

import measure.MeasuredSize;

import scroll.BaseScrollView;


/**
 * Scroll view holding a {@link WordListView}. It measures the word list for a given width and
 * height and draws a background drawable anchored at the top of the visible area.
 */
public class WordListScrollView extends BaseScrollView {

    public final Drawable backgroundDrawable;

    public WordListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attrsArray =
                context.obtainStyledAttributes(attrs, ThemeAttrs.wordListScrollViewAttrs, 0, 0);
        backgroundDrawable = attrsArray.getDrawable(0);

        attrsArray.recycle();
    }

    /**
     * Measures the word list held by this scroll view and sets its text size range.
     *
     * @param fixedWidth the fixed width within which the content must be measured
     * @param maxHeight the <em>maximum</em> height that the measured content may take
     * @param gridSize the grid size of the puzzle, or null to take it from the word list's puzzle
     * @return the measured height and line height of the content
     */
    public final MeasuredSize measureContent(int fixedWidth, int maxHeight, GridSize gridSize) {
        int measuredHeight = getPaddingTop() + getPaddingBottom();

        final int totalNumChildren = getChildCount();
        // With no child, only the padding is returned and the line height is 0.
        if (totalNumChildren > 0) {
            // The first child must be a WordListView with margin layout params, or the casts
            // throw.
            WordListView view = (WordListView) getChildAt(0);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            measuredHeight += layoutParams.topMargin + layoutParams.bottomMargin;
            final int availableHeight = maxHeight - measuredHeight;

            MeasuredSize size;
            // Zero width or zero available height gives zero content, but padding and margins are
            // still added below.
            if (fixedWidth != 0 && availableHeight != 0) {
                if (gridSize == null) {
                    Grid puzzle = view.puzzle;
                    if (puzzle == null) {
                        // fallback: guess puzzle size
                        ErrorLog.log(view, "WARNING: Puzzle size is unknown. Guessing....", null);
                        gridSize = GridSize.SIZE_2;
                    } else {
                        gridSize = puzzle.spec.size;
                    }
                }

                int paddingH = view.getPaddingTop() + view.getPaddingBottom();
                // smaller grid sizes allow up to 1.5 times the line height
                final float lineHeightFactor = (GridSize.count - 1 - gridSize.ordinal()) * 0.5f / (GridSize.count - 1) + 1.0f;
                final float minTextSize = view.minTextSize;
                int textLineHeight = (int) (view.measureLineHeight(minTextSize) * lineHeightFactor);
                // The first pass estimates the table as 2.5 lines. The second pass uses exactly 2
                // lines of the size found in the first pass.
                int tableH = (int) (textLineHeight * 2.5f) + paddingH;
                float textSizeMin = 0;
                float textSizeMax = 0;
                // Two passes, because the height left for the grid depends on the text size, which
                // in turn depends on that height.
                for (int j = 0; j < 2; j++) {
                    Context context = view.getContext();
                    final Point contentSize = new Point();
                    final float width = fixedWidth;
                    final float availHeight = availableHeight - tableH;
                    l3_2.a(context, width, availHeight,
                            gridSize, contentSize);

                    // Example: width 600 over 10 columns is 60 and height 400 over 8 rows is 50,
                    // so 50 * 0.66 = 33. With minTextSize 12 this gives min 21.45 and max
                    // (21*0.7+12)*1.15 = 30.7.
                    final float textWidth = Math.min(width / contentSize.x, availHeight / contentSize.y) * 0.66F;
                    textSizeMin = Math.max(minTextSize, (textWidth - minTextSize) * 0.45F + minTextSize);
                    textSizeMax = Math.max((textWidth - minTextSize) * 0.7F + minTextSize,
                            Math.max(minTextSize, (textWidth - minTextSize) * 0.45F + minTextSize)) * 1.15F;
                    // line height for the next pass
                    textLineHeight = (int) Math.ceil(view.measureLineHeight(textSizeMin));
                    tableH = textLineHeight * 2 + paddingH;
                }
                // Ordering the two values guarantees textSizeMin <= textSizeMax on the view.
                view.textSizeMin = (Math.min(textSizeMin, textSizeMax));
                view.textSizeMax = (Math.max(textSizeMax, textSizeMin));
                size = new MeasuredSize(tableH, textLineHeight);
            } else {
                size = new MeasuredSize(0, 0);
            }
            // Add the scroll view's padding and the child's margins to the content height.
            size.height += measuredHeight;
            return size;
        }
        return new MeasuredSize(measuredHeight, 0);
    }

    /**
     * Draws the content, then the background drawable.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.backgroundDrawable == null) return;
        // Draw background, ensuring that it spans the full width of the scroll-view and is anchored at the top of the visible area.
        this.backgroundDrawable.setBounds(0, 0, getRight(), this.backgroundDrawable.getIntrinsicHeight());
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        // Shifting by the scroll offset keeps the drawable fixed at the top of the visible area
        // instead of scrolling with the content. The shift is undone after drawing.
        if (scrollX != 0 || scrollY != 0) {
            canvas.translate(scrollX, scrollY);
            // Drawn after super.onDraw, so the drawable covers the content beneath it.
            this.backgroundDrawable.draw(canvas);
            canvas.translate(-scrollX, -scrollY);
        } else {
            this.backgroundDrawable.draw(canvas);
        }
    }
}
