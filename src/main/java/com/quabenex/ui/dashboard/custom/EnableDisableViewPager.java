package com.quabenex.ui.dashboard.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Support-library ViewPager whose paging can be turned off, for the S dashboard chart pages
 * (com.quabenex.legacy.ui.dashboard.custom.EnableDisableViewPager is X's, on androidx).
 */
public class EnableDisableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public EnableDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
