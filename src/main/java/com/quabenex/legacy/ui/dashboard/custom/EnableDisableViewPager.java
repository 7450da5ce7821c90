/*
 * A ViewPager whose swipe paging can be switched off. While the flag is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and its children receive
 * them. Page changes made from code do not go through these hooks.
 */
package com.quabenex.legacy.ui.dashboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Viewpager that pagination can be turned on/off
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
