/*
 * Offers one spinner entry per GridSize, labelled with a long size name filled in with that size's
 * saved width and height and paired with a description, and maps list positions to and from
 * GridSize ordinals.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.jalravan.android.ultimatewordsearch.PuzzlePrefs;
import com.jalravan.android.ultimatewordsearch.R;

import app.puzzle.config.GridSize;

import spinner.CustomSpinner;
import spinner.SizeSpinnerAdapter;

public class SizeSpinner extends CustomSpinner {
    public SizeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create formatted names.
        final Resources res = getContext().getResources();
        final String[] names = res.getStringArray(R.array.puzzle_sizes_long);
        final String[] formattedNames = new String[names.length];

        int i = 0;
        for (GridSize size : GridSize.values()) {
            // In the layout editor saved preferences are not read, so placeholder sizes are used:
            // 5 by 7, then 7 by 10, and so on.
            final int puzzleWidth = isInEditMode() ? (i * 2 + 5) : PuzzlePrefs.getSavedWidth(getContext(), size);
            final int puzzleHeight = isInEditMode() ? (i * 3 + 7) : PuzzlePrefs.getSavedHeight(getContext(), size);

            // names must be in GridSize order with at least one entry per size; each entry is a
            // format string taking the width and then the height.
            String format = names[i];

            formattedNames[i] = String.format(format, puzzleWidth, puzzleHeight);
            i++;
        }

        final String[] descrs = getResources().getStringArray(R.array.puzzle_sizes_descrs);
        setAdapter(new SizeSpinnerAdapter(getContext(), formattedNames, descrs));
    }

    public GridSize getSelectedSize() {
        final int index = getSelectedItemPosition();
        // With nothing selected SIZE_2 is returned; otherwise the position is used as the GridSize
        // ordinal.
        return index == AdapterView.INVALID_POSITION ? GridSize.SIZE_2 : GridSize.values()[index];
    }

    public void setSelectedSize(GridSize size) {
        setSelection(size.ordinal());
    }
}
