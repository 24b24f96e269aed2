package com.jalravan.android.applib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jalravan.android.applib.ThemeAttrs;

import graphics.RatingDrawable;

/**
 * Shows a rating drawn by a {@link RatingDrawable}, measured to fit the drawable's aspect ratio.
 *
 * @see RatingDrawable#setLevel(int)
 * @see RatingDrawable#setMaxRating(int)
 */
public class RatingView extends View {

    public final RatingDrawable ratingDrawable;
    public final Rect tempRect;

    public RatingView(final Context context, final AttributeSet attrs) {

        super(context, attrs, 0);

        this.tempRect = new Rect();

        // Draw in software outside the layout editor.
        if (!this.isInEditMode()) {
            // Draws use a software layer, except in the layout editor.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        this.ratingDrawable = new RatingDrawable();
        // Lets the drawable's invalidations redraw this view. verifyDrawable must accept it for
        // this to work.
        this.ratingDrawable.setCallback(this);

        final TypedArray styleAttrs = this.getContext().obtainStyledAttributes(attrs, ThemeAttrs.THEME_ATTRS_ALL);

        if (styleAttrs.hasValue(6)) {
            final int colour = styleAttrs.getColor(6, 0x0);
            this.ratingDrawable.filledPaint.setColor(colour);
        }

        if (styleAttrs.hasValue(7)) {
            final int colour = styleAttrs.getColor(7, 0x0);
            this.ratingDrawable.filledTextPaint.setColor(colour);
        }

        if (styleAttrs.hasValue(4)) {
            final int colour = styleAttrs.getColor(4, 0x0);
            this.ratingDrawable.emptyPaint.setColor(colour);
        }

        if (styleAttrs.hasValue(5)) {
            final int colour = styleAttrs.getColor(5, 0x0);
            this.ratingDrawable.emptyTextPaint.setColor(colour);
        }

        if (styleAttrs.hasValue(1)) {
            final int colour = styleAttrs.getColor(1, 0x0);
            this.ratingDrawable.borderPaint.setColor(colour);
        }

        this.ratingDrawable.drawBorder = styleAttrs.getBoolean(2, false);

        // 0 means unset and falls back to centred.
        int gravity = styleAttrs.getInt(0, 0);
        if (gravity == 0) {
            gravity = Gravity.CENTER;
        }
        this.ratingDrawable.gravity = gravity;

        if (styleAttrs.hasValue(3)) {
            // The maximum is changed only when the attribute is given. The rating is always
            // applied and defaults to 0.
            this.setMaxRating(styleAttrs.getInteger(3, 0x0));
        }
        this.setRating(styleAttrs.getInteger(8, 0x0));
        styleAttrs.recycle();
    }

    @Override
    public final void onDraw(final Canvas canvas) {

        super.onDraw(canvas);
        // Draw the rating inside the padding.
        final Rect bounds = this.tempRect;
        // The drawing rect includes the scroll offset, so the bounds follow scrolling. tempRect is
        // reused to avoid allocating during draw.
        this.getDrawingRect(bounds);
        bounds.left += this.getPaddingLeft();
        bounds.top += this.getPaddingTop();
        bounds.right -= this.getPaddingRight();
        bounds.bottom -= this.getPaddingBottom();
        this.ratingDrawable.setBounds(bounds);
        this.ratingDrawable.draw(canvas);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int paddingLeft = this.getPaddingLeft();
        final int paddingRight = this.getPaddingRight();
        final int paddingTop = this.getPaddingTop();
        final int paddingBottom = this.getPaddingBottom();
        final int paddingX = (paddingLeft + paddingRight);
        final int paddingY = (paddingTop + paddingBottom);
        // maxRating serves as the content's width-to-height ratio, so content width = maxRating ×
        // content height.
        final float intrinsicWidth = this.ratingDrawable.maxRating;

        int measuredWidth;
        int measuredHeight;

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Exact size was requested, use it.
            measuredWidth = widthSize;
            measuredHeight = heightSize;
        }
        else if ((widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) && heightMode ==
                MeasureSpec.UNSPECIFIED) {
            // Size is limited by width; derive the height from it.
            measuredWidth = widthSize;
            // For example, width 260, paddingX 10 and maxRating 5 give height = paddingY +
            // round(250 / 5) = paddingY + 50.
            measuredHeight = paddingY + Math.round((measuredWidth - paddingX) / intrinsicWidth);
        }
        else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            // Size is limited by width; derive the height from it, capped by the available height.
            measuredWidth = widthSize;
            measuredHeight = Math.min(heightSize, paddingY + Math.round((measuredWidth - paddingX) /
                    intrinsicWidth));
        }
        else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            // Size is limited by height; derive the width from it, capped by the available width.
            measuredHeight = heightSize;
            measuredWidth = Math.min(widthSize, paddingX + Math.round((measuredHeight - paddingY) *
                    intrinsicWidth));
        }
        else if (widthMode == MeasureSpec.UNSPECIFIED && (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)) {
            // Derive the width from the height.
            measuredHeight = heightSize;
            measuredWidth = paddingX + Math.round((measuredHeight - paddingY) * intrinsicWidth);
        }
        else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Size is capped by width and height; shrink whichever side exceeds the intrinsic ratio.
            float wSlots = (widthSize - paddingX);
            float hSlots = (heightSize - paddingY);
            // If the available content area is wider than the ratio, height is the limit and the
            // width is derived from it. Otherwise width limits and the height is derived.
            if (wSlots / hSlots > intrinsicWidth) {
                measuredHeight = heightSize;
                measuredWidth = Math.min(widthSize, paddingX + Math.round(hSlots * intrinsicWidth));
            }
            else {
                measuredWidth = widthSize;
                measuredHeight = Math.min(heightSize, paddingY + Math.round(wSlots / intrinsicWidth));
            }
        }
        else {
            // Return a default size of 100 width at the intrinsic height.
            measuredWidth = paddingX + 100;
            measuredHeight = paddingY + Math.round((measuredWidth - paddingX) / intrinsicWidth);
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Sets the maximum rating, re-laying out the view when it changes.
     *
     * @param maxRating the maximum rating.
     *
     * @see RatingDrawable#setMaxRating(int)
     */
    public void setMaxRating(final int maxRating) {

        // Measurement depends on maxRating, so layout is requested only when it actually changes.
        if (maxRating != this.ratingDrawable.maxRating) {
            this.ratingDrawable.setMaxRating(maxRating);
            this.requestLayout();
        }
    }

    /**
     * Sets the rating to show.
     *
     * @param rating the rating.
     *
     * @see RatingDrawable#setLevel(int)
     */
    public void setRating(final int rating) {

        this.ratingDrawable.setLevel(rating);
    }

    @Override
    public final boolean verifyDrawable(final Drawable who) {

        return (who == this.ratingDrawable) || super.verifyDrawable(who);
    }

}
