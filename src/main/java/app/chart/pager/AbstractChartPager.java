/*
 * Base for chart pagers that hold their page records in reverse of the given order and let callers
 * jump to a page after a rebuild.
 */
package app.chart.pager;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

public abstract class AbstractChartPager extends PageViewBase {

    protected final List items;
    private final ViewPager pager;

    public AbstractChartPager(int size, List items, ViewPager pager) {
        super(size);
        // Reverses the caller's list in place.
        Collections.reverse(items);

        this.items = items;
        this.pager = pager;
    }

    /**
     * Detaching and then reattaching this adapter makes the pager rebuild its pages.
     */
    public int setCurrentPage(int n) {
        pager.setAdapter(null);
        pager.setAdapter(this);
        pager.setCurrentItem(n);
        return n;
    }
}
