/*
 * Fills each row's label with the list item at that position, reusing rows through a holder kept
 * in the view's tag; each time the first row is bound, a click is performed on it.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import java.util.List;

import app.model2.AccessErrorType;

public class FAQAdapter extends ArrayAdapter {

    private final Context context;
    private final int resourceId;
    private final List items;

    /**
     * Delivers an AccessErrorType.
     */
    public interface OnItemClickListener {
        void onItemSelected(AccessErrorType type);
    }

    public FAQAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
        this.context = context;
        this.resourceId = resourceId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RowViewHolder rowViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(resourceId, parent, false);

            rowViewHolder = new RowViewHolder();

            rowViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.faq_item_container);
            rowViewHolder.label = (TextView) convertView.findViewById(R.id.faq_item_label);

            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RowViewHolder) convertView.getTag();
        }

        // Each element of items must be a CharSequence, or this cast throws.
        rowViewHolder.label.setText((CharSequence) items.get(position));

        // Runs on every bind of position 0, including rebinds after scrolling; the click goes to
        // whatever listener the row view carries.
        if (position == 0) {
            convertView.performClick();
        }

        return convertView;
    }

    private static class RowViewHolder {
        RelativeLayout container;
        TextView label;
    }
}
