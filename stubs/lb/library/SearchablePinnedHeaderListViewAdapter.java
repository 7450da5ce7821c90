/* Stand-in for the PinnedHeaderListView library's searchable adapter (lb.library, not served): a list adapter over
   getOriginalList() whose rows show their section's title on the first row of each section. */
package lb.library;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter implements SectionIndexer {

    private SectionIndexer sectionIndexer;

    /** The items the list shows. */
    public abstract List<T> getOriginalList();

    /** Whether the item matches the search text. */
    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    @Override
    public int getCount() {
        List<T> list = getOriginalList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return getOriginalList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null ? 0 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? 0 : sectionIndexer.getSectionForPosition(position);
    }

    /** Shows the section title above the first row of a section, and hides it (and the divider) elsewhere. */
    protected void bindSectionHeader(TextView headerView, View dividerView, int position) {
        int section = getSectionForPosition(position);
        boolean first = sectionIndexer != null && getSections().length > 0 && getPositionForSection(section) == position;
        if (headerView != null) {
            headerView.setVisibility(first ? View.VISIBLE : View.GONE);
            if (first) headerView.setText(getSectionTitle(section));
        }
        if (dividerView != null) {
            dividerView.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }
}
