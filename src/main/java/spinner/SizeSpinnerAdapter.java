/*
 * Serves names and descrs by position to a spinner. getCount comes from names. getView fills the
 * closed row with a name, and getDropDownView fills a two-line row with the name and its
 * description. Both reuse a recycled view when one is offered.
 */
package spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner rows from parallel arrays: the name in the closed spinner, name and description in the
 * drop-down. The sort-order dialog's adapter shows the same arrays in its own rows.
 */
public class SizeSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final String[] names;
    public final String[] descrs;

    /**
     * descrs needs at least as many entries as names, since the drop-down indexes it by the same
     * positions.
     */
    public SizeSpinnerAdapter(Context context, String[] names, String[] descrs) {
        this.context = context;
        this.names = names;
        this.descrs = descrs;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays stable only while the arrays keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is taken to come from this same layout, so its text1 is set
        // without inflating a new view.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(names[position]);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(names[position]);
        ((TextView) v.findViewById(android.R.id.text2)).setText(descrs[position]);
        return v;
    }
}
