package app.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stands in for the pinned-header list view library the section adapters were written for: a
 * ListView that asks its adapter, on each scroll, in which state the header of the first visible
 * row is (0 hidden, 1 shown, 2 pushed up by the next section) and redraws.
 */
public class PinnedHeaderListView extends ListView {

    /** The adapter side: the header state for a position. */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);
    }

    private int pinnedHeaderState;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updatePinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int state = adapter instanceof PinnedHeaderAdapter
                ? ((PinnedHeaderAdapter) adapter).getPinnedHeaderState(position - getHeaderViewsCount()) : 0;
        if (state != pinnedHeaderState) {
            pinnedHeaderState = state;
            invalidate();
        }
    }
}
