package r5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for an expandable-list library's AbstractExpandableItemAdapter under its shrunk name
 * (the library is not served): rows are groups, and a group's children follow it while the group
 * is expanded. The expandable item manager q5.g wraps it for its RecyclerView and expands or
 * collapses a group when its row is tapped. Subclasses name the group and child callbacks either
 * by the shrunk names (p, c, b, h, n, t, r) or by the longer names that the shrunk ones hand on to.
 */
public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Marks a child row's view type, so group and child types never clash. */
    private static final int CHILD_TYPE = 0x40000000;

    private final Set<Integer> expandedGroups = new HashSet<>();

    public abstract int getGroupCount();

    /** getChildCount */
    public abstract int n(int groupPosition);

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /** getGroupItemViewType */
    public int t(int groupPosition) {
        return getGroupItemViewType(groupPosition);
    }

    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    /** onCreateGroupViewHolder */
    public RecyclerView.ViewHolder p(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("no group view holder for type " + viewType);
    }

    /** onCreateChildViewHolder */
    public RecyclerView.ViewHolder c(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("no child view holder for type " + viewType);
    }

    /** onBindGroupViewHolder */
    public void b(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindGroupViewHolder(holder, groupPosition, viewType);
    }

    public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
    }

    /** onBindChildViewHolder */
    public void h(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
    }

    /** onCheckCanExpandOrCollapseGroup: whether a tap on the group's row expands or collapses it. */
    public boolean r(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    /** Expands a collapsed group or collapses an expanded one, when r allows it. */
    public boolean toggleGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
        boolean expand = !isGroupExpanded(groupPosition);
        if (!r(holder, groupPosition, x, y, expand)) {
            return false;
        }
        if (expand) {
            expandedGroups.add(groupPosition);
        } else {
            expandedGroups.remove(groupPosition);
        }
        notifyDataSetChanged();
        return true;
    }

    /** The group of a flat position (high 32 bits) and its child, -1 for the group's own row. */
    public long locate(int flatPosition) {
        int position = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == flatPosition) {
                return ((long) group << 32) | 0xffffffffL;
            }
            position++;
            if (isGroupExpanded(group)) {
                int children = n(group);
                if (flatPosition < position + children) {
                    return ((long) group << 32) | (flatPosition - position);
                }
                position += children;
            }
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + (isGroupExpanded(group) ? n(group) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        long location = locate(position);
        int child = (int) location;
        return child == -1 ? t((int) (location >> 32)) : CHILD_TYPE;
    }

    @Override
    public long getItemId(int position) {
        long location = locate(position);
        int group = (int) (location >> 32);
        int child = (int) location;
        return child == -1 ? (getGroupId(group) << 32) | 0xffffffffL : (getGroupId(group) << 32) | (getChildId(group, child) & 0x7fffffffL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == CHILD_TYPE ? c(parent, 0) : p(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        long location = locate(position);
        int group = (int) (location >> 32);
        int child = (int) location;
        if (holder instanceof b_2) {
            ((b_2) holder).setExpandStateFlags(b_2.STATE_FLAG_IS_UPDATED
                    | (isGroupExpanded(group) ? b_2.STATE_FLAG_IS_EXPANDED : 0)
                    | (child == -1 ? b_2.STATE_FLAG_IS_GROUP : b_2.STATE_FLAG_IS_CHILD));
        }
        if (child == -1) {
            b(holder, group, t(group));
        } else {
            h(holder, group, child, 0);
        }
    }
}
