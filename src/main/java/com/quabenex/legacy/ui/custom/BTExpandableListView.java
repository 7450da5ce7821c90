/*
 * Expandable list that, on each scroll change, reports an estimated vertical scroll offset in
 * pixels to one optional listener.
 */
package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import listener.ScrollChangedListener;

public class BTExpandableListView extends ExpandableListView {
    private ScrollChangedListener scrollListener = null;

    public BTExpandableListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.scrollListener != null) {
            View c = this.getChildAt(0);
            // The offset is the number of rows above times the first child's height, plus the part
            // of that child scrolled off. For example, position 3, height 100 and top -40 give
            // 340. The result is exact only when all rows share that height.
            int scrolly = -c.getTop() + this.getFirstVisiblePosition() * c.getHeight();
            this.scrollListener.onScrolled(scrolly);
        }

    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}
