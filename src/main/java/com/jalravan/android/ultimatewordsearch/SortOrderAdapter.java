/*
 * Supplies the rows of the sort-order dialog, filling each row's name and description from
 * parallel arrays by position. selectedIndex marks the row shown in bold; an index of -1 or one
 * out of range makes no row bold.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import spinner.SizeSpinnerAdapter;

/**
 * The choices of the sort-order dialog: each row has a name and, below it, a description (names
 * and descrs are parallel arrays); the current choice is shown in bold.
 */
public final class SortOrderAdapter extends SizeSpinnerAdapter {

    private final int selectedIndex;

    public SortOrderAdapter(Context context, int selectedIndex, String[] names, String[] descrs) {
        super(context, names, descrs);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, which is why both fields and the typeface are
        // always set below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sort_order_row, parent, false);
        TextView name = row.findViewById(R.id.sort_order_name);
        name.setText(names[position]);
        // Both styles are set explicitly because a recycled row may still be bold from another
        // position.
        name.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) row.findViewById(R.id.sort_order_descr)).setText(descrs[position]);
        return row;
    }
}
