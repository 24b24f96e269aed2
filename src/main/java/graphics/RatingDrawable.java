/*
 * Draws the rating row on every draw call: it sizes one square cell from the bounds, places the
 * whole row with Gravity, then paints an oval, an optional border and a number in each cell. The
 * drawable's level is the rating, so setLevel triggers a redraw through onLevelChange; the paints
 * and fields are public and are read at draw time.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A row of maxRating square slots, the first level of them filled: the goal rating of an
 * achievement. Each slot shows its number; the row is placed in the bounds by gravity.
 */
public final class RatingDrawable extends Drawable {

    public final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint filledTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean drawBorder;
    public int gravity = Gravity.CENTER;
    public int maxRating = 5;

    private final Rect slots = new Rect();
    private final RectF slot = new RectF();

    public RatingDrawable() {
        filledPaint.setColor(0xFFFFC107);
        filledTextPaint.setColor(0xFF000000);
        emptyPaint.setColor(0x33808080);
        emptyTextPaint.setColor(0xFF808080);
        borderPaint.setColor(0xFF808080);
        borderPaint.setStyle(Paint.Style.STROKE);
        filledTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The number of slots; the rating (level) is kept within 0..maxRating. */
    public void setMaxRating(int maxRating) {
        // Values below 1 become 1, which keeps the width division in draw from dividing by zero.
        this.maxRating = Math.max(1, maxRating);
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells the Drawable framework that the look changed with the level.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Cells are square, so size is limited by both the height and each slot's share of the
        // width; e.g. 300x80 bounds with 5 slots give min(80, 60) = 60.
        int size = Math.min(bounds.height(), bounds.width() / maxRating);
        if (size <= 0) {
            return;
        }
        // The row, size*maxRating wide and size high, is placed in bounds; with CENTER a 300x60
        // row in 300x80 bounds starts 10 px down.
        Gravity.apply(gravity, size * maxRating, size, bounds, slots);
        // Levels above maxRating fill every slot.
        int rating = Math.min(getLevel(), maxRating);
        // For size 60 each oval is inset 4.8 px from its cell and the numbers are 30 px tall.
        float inset = size * 0.08f;
        float textSize = size * 0.5f;
        filledTextPaint.setTextSize(textSize);
        emptyTextPaint.setTextSize(textSize);
        // The stroke is 4% of size but at least 1 px, e.g. 2.4 for size 60.
        borderPaint.setStrokeWidth(Math.max(1f, size * 0.04f));
        for (int i = 0; i < maxRating; i++) {
            boolean filled = i < rating;
            slot.set(slots.left + i * size + inset, slots.top + inset,
                    slots.left + (i + 1) * size - inset, slots.bottom - inset);
            canvas.drawOval(slot, filled ? filledPaint : emptyPaint);
            if (drawBorder) {
                canvas.drawOval(slot, borderPaint);
            }
            Paint text = filled ? filledTextPaint : emptyTextPaint;
            // Ascent is negative, so subtracting the mean of ascent and descent centres the digits
            // vertically on the oval.
            float baseline = slot.centerY() - (text.ascent() + text.descent()) / 2f;
            canvas.drawText(String.valueOf(i + 1), slot.centerX(), baseline, text);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the two fill paints take the alpha; the text and border paints keep their own.
        filledPaint.setAlpha(alpha);
        emptyPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        filledPaint.setColorFilter(colorFilter);
        emptyPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the empty-slot fill is partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
