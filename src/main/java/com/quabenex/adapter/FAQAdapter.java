package com.quabenex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FAQItem;
import com.quabenex.infrastructure.BTLiveApplication;

import java.util.List;

/**
 * Adapter for showing the FAQ items in a list
 */
public class FAQAdapter extends ArrayAdapter<FAQItem> {
    private Context mContext;
    private int mItemLayoutResource;
    private Resources mRes;
    private OnItemClickListener mOnItemClickListener;
    private List<FAQItem> items;

    public interface OnItemClickListener {
        void onItemClicked(int problemType);
    }

    /**
     * View holder class
     * To find the view by ID (findViewById) needed by the views in the item recycler view,
     * only use the expensive method once and store references in a view holder
     */
    private static class ViewHolder {
        RelativeLayout itemLayout;
        TextView itemText;
        View itemSeparator;
    }

    /**
     * Main constructor
     *
     * @param context             The app context used for getting the inflater and resources, and for displaying the items
     * @param resource            the layout resource used for each item
     * @param items               the list of items to be displayed
     * @param onItemClickListener listener notified with the problem type of a clicked item
     */
    public FAQAdapter(Context context,
                                  int resource,
                                  List<FAQItem> items,
                                  OnItemClickListener onItemClickListener) {
        super(context, resource, items);
        this.mContext = context;
        this.mItemLayoutResource = resource;
        this.mRes = mContext.getResources();
        this.mOnItemClickListener = onItemClickListener;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // let's assist to a little optimization of the ListView's adapter!
        ViewHolder viewHolder;
        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its child views are looked up once and cached in a ViewHolder tag.
        if (convertView == null) {
            // let's reuse views

            /**
             *  since we cant reuse the convertView because it's null, then we need to inflate a
             *  new view from 'mainContext' using our layout desired layout
             */
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout's own root layout params are not
            // applied; the list supplies its own params.
            view = vi.inflate(this.mItemLayoutResource, null);

            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.faq_item_relative_layout);
            viewHolder.itemText = (TextView) view.findViewById(R.id.item_text);
            viewHolder.itemSeparator = view.findViewById(R.id.item_separator);
            // finally let's cache the 'ViewHolder' in the view
            view.setTag(viewHolder);
        } else {
            // we reuse the convertView along with it's cached ViewHolder
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reads from the list passed to the constructor, so changes made to that list outside the
        // adapter show up here.
        final FAQItem faqItem = this.items.get(position);
        if (faqItem != null) {
            viewHolder.itemText.setText(faqItem.problemText);
            viewHolder.itemText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo2-Regular.ttf"));
            // The listener is set again on every bind, so a recycled row reports the problem type
            // of the item it shows now, not the item it first showed.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnItemClickListener is never null-checked, so a click with a null listener
                    // throws.
                    mOnItemClickListener.onItemClicked(faqItem.problemType);
                }
            });

            // The separator is hidden only under the last row, so no line is drawn below the end
            // of the list.
            viewHolder.itemSeparator.setVisibility(position == items.size() - 1?
                                                   View.GONE : View.VISIBLE);
        }

        return view;
    }

}
