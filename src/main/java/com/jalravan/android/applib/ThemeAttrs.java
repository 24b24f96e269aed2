/*
 * Holds attribute ID arrays for reading styled attributes. The position of each ID in its array is
 * the index used to read its value from the resulting TypedArray.
 */
package com.jalravan.android.applib;

import com.jalravan.android.ultimatewordsearch.R;

/**
 * Attribute ID arrays for reading styled attributes.
 *
 */
public abstract class ThemeAttrs
{
    public static final int[] THEME_ATTRS_SINGLE = {R.attr.checkableChildID};

    public static final int[] THEME_ATTRS_PAIR = {R.attr.textColor, R.attr.textSize};

    public static final int[] THEME_ATTRS_ALL = {android.R.attr.gravity, R.attr.borderColour, R.attr.drawBorder, R.attr.maxRating, R.attr.emptyColour,
            R.attr.emptyTextColour, R.attr.filledColour, R.attr.filledTextColour, R.attr.rating};
}
