package q5;

import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for an expandable-list library's RecyclerViewExpandableItemManager under its shrunk
 * name (not served): it hands the expandable adapter r5.a_2 to its RecyclerView and, once
 * attached, expands or collapses a group when the user taps the group's row (the taps still
 * reach the row's own views).
 */
public class g {
    private r5.a_2 adapter;

    public g(Parcelable savedState) {
    }

    /** createWrappedAdapter */
    public RecyclerView.Adapter d(r5.a_2 adapter) {
        this.adapter = adapter;
        return adapter;
    }

    /** attachRecyclerView */
    public void a(RecyclerView recyclerView) {
        GestureDetector taps = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row == null || adapter == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                long location = adapter.locate(position);
                if ((int) location != -1) {
                    return false;
                }
                return adapter.toggleGroup(holder, (int) (location >> 32),
                        (int) (e.getX() - row.getLeft()), (int) (e.getY() - row.getTop()));
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        });
    }
}
