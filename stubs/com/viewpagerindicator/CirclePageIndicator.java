/* Stand-in for viewpagerindicator's CirclePageIndicator (not served), for the older screens' support-library
   ViewPager: the program's own indicator draws the dots, this one follows the support pager's pages. */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CirclePageIndicator extends com.quabenex.legacy.ui.custom.carousel.CirclePageIndicator {

    private ViewPager supportPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        supportPager = viewPager;
        onPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CirclePageIndicator.this.onPageSelected(position);
            }
        });
    }

    /** Kept for the callers; the dots follow the pager's own page numbers. */
    public void setCircular(boolean circular) {
    }

    @Override
    protected int getPageCount() {
        if (supportPager == null) return super.getPageCount();
        return supportPager.getAdapter() == null ? 0 : supportPager.getAdapter().getCount();
    }
}
