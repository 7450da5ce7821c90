/*
 * Gives each grid cell margins derived from one spacing value: inner gaps are made of two halves,
 * outer edges get the full value, and the sides are mirrored for right-to-left layouts.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates default spacing for a RecyclerView with a GridManager
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    private static boolean isRtl(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // These casts are unchecked, so the RecyclerView must use a GridLayoutManager and its
        // children must carry GridLayoutManager.LayoutParams.
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = lm.getSpanCount();

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        int spanSize = layoutParams.getSpanSize();

        // A cell in the first span gets the full spacing at its start edge; any other cell gets
        // half, which adds up to one full gap with its neighbour's half.
        if (spanIndex == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = spacing / 2;
        }

        // With spanCount 3 and spacing 16, a size-1 cell at spanIndex 2 ends the row and gets
        // right 16, while one at spanIndex 1 gets 8; an odd spacing of 15 halves to 7.
        if (spanIndex + spanSize == spanCount) {
            outRect.right = spacing;
        } else {
            outRect.right = spacing / 2;
        }

        // Only the first spanCount adapter positions get a full top, and only when includeEdge is
        // set; every cell gets half spacing at the bottom.
        if (parent.getChildAdapterPosition(view) < spanCount && includeEdge) {
            outRect.top = spacing;
        } else {
            outRect.top = spacing / 2;
        }

        outRect.bottom = spacing / 2;

        // Swapping at the end lets all the code above work in left-to-right terms.
        if(GridSpacingItemDecoration.isRtl(parent)) {
            int leftTmp = outRect.left;
            outRect.left = outRect.right;
            outRect.right = leftTmp;
        }
    }
}
