/*
 * Adds text filtering to a SectionHeaderAdapter: subclasses supply the full item list and a match
 * test, and the Filter keeps an optional filtered copy. While that copy is set, getCount and
 * getItem read from it; when it is null they read the full list from getItems. performFiltering
 * runs on the Filter's worker thread, so getItems and matchesFilter are called there.
 * publishResults runs on the UI thread to swap the copy in.
 */
package ui.sections;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public abstract class FilterableSectionAdapter extends SectionHeaderAdapter implements Filterable {
    public abstract ArrayList getItems();

    public abstract boolean matchesFilter(Object item, CharSequence constraint);
    /**
     * Null means no filter is active.
     */
    private ArrayList filteredItems;

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        ArrayList filteredItemsList = getFilteredItems();
        if (filteredItemsList != null) {
            return filteredItemsList.size();
        }
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of an exception, both with and without a
        // filter.
        if (position < 0) {
            return null;
        }
        ArrayList filteredItemsList = getFilteredItems();
        if (filteredItemsList != null) {
            if (position >= filteredItemsList.size()) {
                return null;
            }
            return filteredItemsList.get(position);
        }

        ArrayList itemList = getItems();
        if (position >= itemList.size()) {
            return null;
        }
        return itemList.get(position);
    }

    private final Filter filter = new Filter() {
        // The constraint last published, compared against to skip change notifications when the
        // text is the same.
        CharSequence lastConstraint = null;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint == null || constraint.length() == 0) {
                // A null or empty constraint returns no results, which publishResults turns into
                // clearing the filter.
                return null;
            }

            ArrayList<Object> filteredItems = new ArrayList<>();
            FilterResults results = new FilterResults();
            for (Object item : getItems()) {
                if (matchesFilter(item, constraint)) {
                    filteredItems.add(item);
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems = results == null ? null : (ArrayList<Object>) results.values;

            // Only a change in the constraint text notifies the adapter; filtering the same text
            // again stores the new results without a notification. TextUtils.equals treats null
            // and an empty string as different.
            boolean dataHasChanged = !TextUtils.equals(constraint, lastConstraint);
            lastConstraint = constraint == null ? null : constraint;

            if (dataHasChanged) {
                notifyDataSetChanged();
            }
        }
    };

    private ArrayList getFilteredItems() {
        return filteredItems;
    }
}
