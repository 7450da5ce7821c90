package r5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for an expandable-list library's AbstractExpandableItemViewHolder under its shrunk
 * name (not served): a row holder that knows whether it is a group or a child and whether its
 * group is expanded; the adapter a_2 sets these flags as it binds the row.
 */
public abstract class b_2 extends RecyclerView.ViewHolder {
    public static final int STATE_FLAG_IS_GROUP = 1;
    public static final int STATE_FLAG_IS_CHILD = 2;
    public static final int STATE_FLAG_IS_EXPANDED = 4;
    /** Set once the flags have been computed for the bound row. */
    public static final int STATE_FLAG_IS_UPDATED = Integer.MIN_VALUE;

    private int expandStateFlags;

    public b_2(View itemView) {
        super(itemView);
    }

    /** getExpandStateFlags */
    public int b() {
        return expandStateFlags;
    }

    public void setExpandStateFlags(int flags) {
        expandStateFlags = flags;
    }
}
