/*
 * Shows LabelSet entries as three-line text rows using row_three_text. getView inflates a row only
 * when no view is recycled and caches its three TextViews in a TextRowHolder stored as the view's
 * tag. On every call it writes the entry's title, subtitle and action text into those views.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabenex.R;

import java.util.List;

import app.ui.labels.LabelSet;

/**
 * Adapter for rows with three text views
 */
public class TextRowAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * The same list is passed to ArrayAdapter; getCount reads its size here, while getView reads
     * entries through getItem.
     */
    private final List items;
    private final int itemLayout;

    public TextRowAdapter(Context context, List items) {
        super(context, R.layout.row_three_text, items);

        this.context = context;
        this.items = items;
        this.itemLayout = R.layout.row_three_text;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextRowHolder row;
        View rowView = convertView;

        // Only a null convertView is inflated; a recycled view must carry the TextRowHolder tag
        // set in this branch.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(itemLayout, null);
            row = new TextRowHolder();

            row.titleView = rowView.findViewById(R.id.text1);
            row.subtitleView = rowView.findViewById(R.id.text2);
            row.detailView = rowView.findViewById(R.id.text3);

            rowView.setTag(row);
        } else {
            row = (TextRowHolder) rowView.getTag();
        }

        // Set view data
        LabelSet labels = (LabelSet) getItem(position);
        // A null entry leaves a recycled row showing its previous texts.
        if (labels != null) {
            row.titleView.setText(labels.titleText);
            row.subtitleView.setText(labels.subtitleText);
            row.detailView.setText(labels.actionText);
        }

        return rowView;
    }

    /**
     * Holds the row's text views
     */
    static class TextRowHolder {
        TextView titleView;
        TextView subtitleView;
        TextView detailView;
    }
}
