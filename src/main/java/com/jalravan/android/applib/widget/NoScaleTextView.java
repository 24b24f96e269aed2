/*
 * Draws one line of text centred in the area inside the padding by rendering it into a cached
 * ARGB_8888 bitmap and copying that bitmap onto the view's canvas. getBitmap keeps the cache sized
 * to the inner area and flags it dirty whenever it creates a new one. onDraw re-renders the text
 * only while textDirty is set, then clears the flag. Each setter changes the text or the paint,
 * sets textDirty and calls invalidate, so the next draw rebuilds the cache.
 */
package com.jalravan.android.applib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalravan.android.applib.ThemeAttrs;

public class NoScaleTextView extends View {

    public final Paint textPaint;
    public final Paint bitmapPaint;
    public String       text;
    public Canvas       bitmapCanvas;
    public Bitmap       textBitmap;
    /**
     * Set whenever the text, the paint or the bitmap changes; cleared only after onDraw has
     * rendered into the bitmap.
     */
    public boolean      textDirty;

    public NoScaleTextView(final Context context, final AttributeSet attrs) {

        super(context, attrs, 0);
        this.textPaint = new Paint();
        this.bitmapCanvas = new Canvas();
        this.bitmapPaint = new Paint();
        this.textDirty = true;

        final TypedArray styleAttrs = getContext().obtainStyledAttributes(attrs, ThemeAttrs.THEME_ATTRS_PAIR);
        // Indexes 0 and 1 of ThemeAttrs.THEME_ATTRS_PAIR are read as a colour and a dimension;
        // both default to 0 so that an absent attribute can be detected below.
        final int paintColour = styleAttrs.getColor(0, 0x0);
        final float paintSize = styleAttrs.getDimension(1, 0);
        styleAttrs.recycle();

        // Check that some attributes were actually set
        if (paintColour == 0x0) {
            // A colour whose value is 0 cannot be told apart from a missing attribute, so it is
            // rejected too.
            throw new IllegalArgumentException("NoScaleTextView requires a 'textColor' attribute.");
        }
        else if (paintSize == 0.0f) {
            throw new IllegalArgumentException("NoScaleTextView requires a 'textSize' attribute.");
        }

        // Set up the text paint to suit our needs
        this.textPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of the text, which onDraw
        // sets to the middle of the inner area.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.setTextColour(paintColour);
        this.setTextSize(paintSize);

        this.bitmapPaint.setStyle(Paint.Style.FILL);

        // Create some legible default text in the layout editor
        if (this.isInEditMode()) {
            this.text = "ANTIDISESTABLISHMENT";
        }
    }

    /**
     * Returns the cache bitmap sized to the area inside the padding, or null when that area has no
     * width or height. A 200-pixel-wide view with 10 pixels of padding on each side, for example,
     * needs a 180-pixel-wide bitmap.
     */
    private Bitmap getBitmap() {

        // Size of the area inside the padding
        final int innerWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        final int innerHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        if (innerWidth <= 0 || innerHeight <= 0) {
            return null;
        }

        if (this.textBitmap != null) {
            final int cacheWidth = this.textBitmap.getWidth();
            final int cacheHeight = this.textBitmap.getHeight();
            if (cacheWidth != innerWidth || cacheHeight != innerHeight) {
                // On a size change the old bitmap is recycled and the canvas replaced; onDraw
                // binds the new bitmap to the canvas before it draws.
                this.bitmapCanvas = new Canvas();
                this.textBitmap.recycle();
                this.textBitmap = null;
            }
        }

        // If cache was empty, or was emptied due to differing sizes, create a new one
        if (this.textBitmap == null) {
            this.textBitmap = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
            // A fresh bitmap is blank, so the text must be rendered into it even if nothing else
            // changed.
            this.textDirty = true;
        }

        return this.textBitmap;
    }

    @Override
    public final void onDraw(final Canvas canvas) {

        super.onDraw(canvas);

        // Null or empty text draws nothing and leaves the cache untouched.
        if (this.text == null || this.text.isEmpty()) {
            return;
        }

        final float width = this.getWidth();
        final float height = this.getHeight();
        final float paddingLeft = this.getPaddingLeft();
        final float paddingTop = this.getPaddingTop();
        final float paddingRight = this.getPaddingRight();
        final float paddingBottom = this.getPaddingBottom();

        // Centre of the area inside the padding, relative to the intermediate bitmap, which is drawn at the padding
        // offset.
        final float painterX = (width - paddingLeft - paddingRight) / 2f;
        final float ascent = this.textPaint.ascent();
        final float descent = this.textPaint.descent();
        final float painterTop = (height - paddingTop - paddingBottom) / 2f;
        // The ascent is negative, so shifting by half of ascent plus descent puts the text's
        // vertical middle on the centre line. With ascent -20, descent 5 and an inner height of
        // 100, the baseline lands at 50 + 7.5 = 57.5.
        final float painterY = painterTop - ((ascent + descent) / 2f);

        // Acquire the intermediate graphics object
        final Bitmap bitmap = this.getBitmap();
        if (bitmap == null) {
            return;
        }

        // Only re-render the text if it has been updated or resized
        if (this.textDirty) {
            // The bitmap is reused across renders, so old pixels are cleared before the new text
            // is drawn.
            bitmap.eraseColor(Color.TRANSPARENT);
            this.bitmapCanvas.setBitmap(bitmap);
            this.bitmapCanvas.drawText(this.text, painterX, painterY, this.textPaint);
            this.textDirty = false;
        }

        // Draw the cached text inside the padding.
        canvas.drawBitmap(bitmap, this.getPaddingLeft(), this.getPaddingTop(), this.bitmapPaint);
    }

    public void setText(final String text) {

        this.text = text;
        this.textDirty = true;
        this.invalidate();
    }

    public void setTextColour(final int colour) {

        this.textPaint.setColor(colour);
        this.textDirty = true;
        this.invalidate();
    }

    public void setTextSize(final float textSize) {

        this.textPaint.setTextSize(textSize);
        this.textDirty = true;
        this.invalidate();
    }

    public void setTypeface(final Typeface typeface) {

        // A null typeface is ignored, leaving the current one and the cache as they are.
        if (typeface == null) {
            return;
        }

        this.textPaint.setTypeface(typeface);
        this.textDirty = true;
        this.invalidate();
    }

}
